/*
 * Stand-in for the QQ Connect SDK's entry class (com.tencent.tauth.Tencent), which cannot be had.
 * There is no QQ client here: login completes the authorisation at once for the stand-in QQ
 * account (STANDIN_OPEN_ID) and hands back its access token, on the main thread as the SDK does
 * after its authorisation screen; shareToQQ reports the share done. Only the members the app calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The stand-in QQ account that every authorisation signs in. */
    public static final String STANDIN_OPEN_ID = "5A1B7C3D9E2F40618A7B3C5D9E0F1A2B";
    public static final String STANDIN_ACCESS_TOKEN = "qq-standin-access-token-7C3D9E2F";
    public static final String STANDIN_EXPIRES_IN = "7776000";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        token.setOpenId(STANDIN_OPEN_ID);
        token.setAccessToken(STANDIN_ACCESS_TOKEN, STANDIN_EXPIRES_IN);
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", STANDIN_OPEN_ID);
            answer.put("access_token", STANDIN_ACCESS_TOKEN);
            answer.put("expires_in", STANDIN_EXPIRES_IN);
            answer.put("pay_token", "");
            answer.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(answer);
            }
        });
    }

    public QQToken getToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    /** Seconds left before the token expires. */
    public long getExpiresIn() {
        return (token.getExpireTimeInMillis() - System.currentTimeMillis()) / 1000L;
    }
}
