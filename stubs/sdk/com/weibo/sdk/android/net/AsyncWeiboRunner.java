/*
 * Stand-in for the Weibo SDK 2.x (com.weibo.sdk.android.net.AsyncWeiboRunner), which cannot be had.
 * It goes to no network: it answers the api.weibo.com calls the app makes for the stand-in account
 * of Weibo.authorize, on a worker thread as the SDK does. A request without that account's token
 * gets Weibo's invalid-token error; a status post gets the status back with a new id.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public class AsyncWeiboRunner {
    private static final AtomicLong nextStatusId = new AtomicLong(3600000000000000L);
    /** The stand-in account's friends: id and name. */
    private static final String[][] FRIENDS = {{"2710034527", "\u642d\u914d\u8fbe\u4eba"}, {"2710034528", "\u5c0f\u7f8e"}};

    public static void request(final String url, final WeiboParameters params, final String httpMethod,
            final RequestListener listener) {
        new Thread(new Runnable() {
            public void run() {
                String answer;
                try {
                    answer = answer(url, params);
                } catch (WeiboException e) {
                    listener.onError(e);
                    return;
                } catch (JSONException e) {
                    listener.onError(new WeiboException(e.getMessage(), 500));
                    return;
                }
                listener.onComplete(answer);
            }
        }, "weibo-request").start();
    }

    private static String answer(String url, WeiboParameters params) throws WeiboException, JSONException {
        if (!Weibo.STANDIN_ACCESS_TOKEN.equals(params.getValue("access_token"))) {
            throw new WeiboException("invalid_access_token", 21332);
        }
        String api = url.substring(url.indexOf("/2/") + 3);
        if (api.equals("account/get_uid.json")) {
            return new JSONObject().put("uid", Long.parseLong(Weibo.STANDIN_UID)).toString();
        }
        if (api.equals("users/show.json")) {
            if (!Weibo.STANDIN_UID.equals(params.getValue("uid"))) {
                throw new WeiboException("User does not exists!", 20003);
            }
            String avatar = "http://avatar.example/weibo/" + Weibo.STANDIN_UID;
            return new JSONObject().put("id", Long.parseLong(Weibo.STANDIN_UID))
                    .put("screen_name", Weibo.STANDIN_SCREEN_NAME).put("gender", "f")
                    .put("profile_image_url", avatar + "/50").put("avatar_large", avatar + "/180").toString();
        }
        if (api.equals("friendships/friends.json")) {
            JSONArray users = new JSONArray();
            for (String[] friend : FRIENDS) {
                users.put(new JSONObject().put("id", Long.parseLong(friend[0])).put("name", friend[1]));
            }
            return new JSONObject().put("users", users).put("total_number", FRIENDS.length).toString();
        }
        if (api.startsWith("statuses/update") || api.startsWith("statuses/upload")) {
            String status = params.getValue("status");
            if (status == null || status.length() == 0) {
                throw new WeiboException("content is null!", 20008);
            }
            return new JSONObject().put("id", nextStatusId.incrementAndGet()).put("text", status)
                    .put("user", new JSONObject().put("id", Long.parseLong(Weibo.STANDIN_UID))).toString();
        }
        throw new WeiboException("Request Api not found!", 10014);
    }
}
