/*
 * Stand-in for the Weibo SDK 2.x entry class (com.weibo.sdk.android.Weibo), which cannot be had.
 * There is no Weibo client or web dialog here: authorize completes the authorisation at once for
 * the stand-in Weibo account and hands back its access token, on the main thread as the SDK's
 * dialog does. The account's data answer the API calls in net.AsyncWeiboRunner.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Weibo {
    /** The stand-in Weibo account that every authorisation signs in. */
    public static final String STANDIN_UID = "2710034526";
    public static final String STANDIN_SCREEN_NAME = "\u5fae\u535a\u7528\u6237";
    public static final String STANDIN_ACCESS_TOKEN = "2.00weibo-standin-token-34526";
    public static final String STANDIN_EXPIRES_IN = "157679999";

    private Weibo() {
    }

    public static Weibo getInstance(String appKey, String redirectUrl) {
        return new Weibo();
    }

    public void authorize(Context context, final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("access_token", STANDIN_ACCESS_TOKEN);
        values.putString("expires_in", STANDIN_EXPIRES_IN);
        values.putString("remind_in", STANDIN_EXPIRES_IN);
        values.putString("uid", STANDIN_UID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(values);
            }
        });
    }
}
