/*
 * Continues the login chain started by WeiboAuthListener. It parses the uid from the JSON reply to
 * the uid request and stores it on the activity, which it reaches through the auth listener. For
 * the user info request it passes a UserInfoListener built on this listener, so the next step can
 * still reach the activity. A failed request logs and closes the activity, while a parse failure
 * is only logged and leaves the activity open.
 */
package com.zalsalin.melvivio.weibo;

import android.content.Intent;

import com.zalsalin.melvivio.Activity.AddWeiboFriend_result;
import com.zalsalin.melvivio.util.Logger;

import org.json.JSONObject;

/**
 * Handles the uid reply. action "addWeiboFriend" opens AddWeiboFriend_result; any other action
 * requests the user's info.
 */
final class WeiboUidListener implements com.weibo.sdk.android.net.RequestListener {
	final WeiboAuthListener authListener;
    WeiboUidListener(WeiboAuthListener weiboauthlistener)
    {
        super();
        authListener = weiboauthlistener;
    }

    public final void onError(com.weibo.sdk.android.WeiboException exception)
    {
        Logger.log((new StringBuilder("新浪微博获取用户ID")).append(exception.getMessage()).toString());
        authListener.activity.finish();
    }

    public final void onComplete(String response)
    {
        try
        {
            // getString throws a JSONException when uid is missing, and the catch below handles
            // it.
            String uid = (new JSONObject(response)).getString("uid");
            authListener.activity.uid = uid;
            // action must not be null. Otherwise the NullPointerException is caught below and
            // only logged.
            if(authListener.activity.action.equals("addWeiboFriend"))
            {
            	Intent intent = new Intent(authListener.activity, AddWeiboFriend_result.class);
            	intent.putExtra("uid", authListener.activity.uid);
                authListener.activity.startActivity(intent);
                // The activity is finished after startActivity, so the result screen takes the
                // place of the login screen.
                authListener.activity.finish();
            } else
            {
                // userApi was assigned in WeiboAuthListener.onComplete just before it made the uid
                // request, so it is set here.
                authListener.activity.userApi.requestUserInfo(authListener.activity.uid, new UserInfoListener(this));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Logger.log((new StringBuilder("BBBBBBBBBBBBBBBB=========")).append(exception.getMessage()).toString());
        }
    }
}
