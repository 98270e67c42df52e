/*
 * Stand-in for the QQ Connect SDK (com.tencent.connect.UserInfo), which cannot be had: reads the
 * profile of the QQ account a token belongs to. Only the stand-in account exists; a token that is
 * not the one Tencent.login handed out gets QQ's "invalid token" answer. The answer comes on a worker
 * thread, as the SDK's requests do. Only the members the app calls.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Thread(new Runnable() {
            public void run() {
                JSONObject answer = new JSONObject();
                try {
                    if (token != null && token.isSessionValid()
                            && Tencent.STANDIN_OPEN_ID.equals(token.getOpenId())
                            && Tencent.STANDIN_ACCESS_TOKEN.equals(token.getAccessToken())) {
                        String avatar = "http://avatar.example/qq/" + token.getOpenId() + "/";
                        answer.put("ret", 0);
                        answer.put("msg", "");
                        answer.put("nickname", "QQ\u7528\u6237");
                        answer.put("gender", "\u7537");
                        answer.put("figureurl_qq_1", avatar + "40");
                        answer.put("figureurl_qq_2", avatar + "100");
                    } else {
                        answer.put("ret", 100030);
                        answer.put("msg", "token is invalid");
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(answer);
            }
        }, "qq-userinfo").start();
    }
}
