/*
 * Receives the outcome of the Weibo OAuth dialog for WeiboLoginActivity. Cancel, dialog error and
 * SDK exception each log and close the activity. On completion it copies the token and expiry into
 * the activity and builds the shared static Oauth2AccessToken. If that session is valid, it
 * notifies the activity, saves the token and expiry time, creates the user and status API objects,
 * and requests the uid, which continues in WeiboUidListener.
 */
package com.zalsalin.melvivio.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalsalin.melvivio.util.Logger;

final class WeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {
    final WeiboLoginActivity activity;
    private Context context;

    public WeiboAuthListener(WeiboLoginActivity activity, Context context){
    	this.activity   = activity; 
        this.context    = context;
    }

    public final void onCancel()
    {
        Logger.log("Auth cancel");
        activity.finish();
    }

    public final void onComplete(Bundle bundle)
    {
        String code = bundle.getString("code");
        // The code value is only logged; nothing else here reads it.
        if(code != null)
            Logger.log("weibo", "取得认证code");
        // The token is stored on the activity before expires_in is checked, so it stays set even
        // when parsing fails and the activity closes.
        activity.accessToken = bundle.getString("access_token");
        String expiresIn = bundle.getString("expires_in");
        // expires_in must be present and numeric; otherwise the login ends here.
        try {
            activity.expiresIn = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            Logger.log("Auth expires_in invalid");
            activity.finish();
            return;
        }
        WeiboLoginActivity.tokenInfo = new com.weibo.sdk.android.Oauth2AccessToken(activity.accessToken, expiresIn);
        // If the session is not valid, nothing else happens here: no callback runs and the
        // activity is not finished.
        if(WeiboLoginActivity.tokenInfo.isSessionValid())
        {
            activity.onAuthenticated();
            com.weibo.sdk.android.Oauth2AccessToken token = WeiboLoginActivity.tokenInfo;
            SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", 32768).edit();
            editor.putString("token", token.getToken());
            editor.putLong("expiresTime", token.getExpiresTime());
            // commit writes synchronously, so the token and expiry time are saved before the API
            // objects are built.
            editor.commit();
            activity.userApi = new WeiboUserApi(WeiboLoginActivity.tokenInfo);
            activity.weiboApi = new WeiboStatusApi(WeiboLoginActivity.tokenInfo);
            // Passing this listener lets WeiboUidListener reach the activity through the activity
            // field.
            activity.userApi.requestUid(new WeiboUidListener(this));
        }
    }

    public final void onError(com.weibo.sdk.android.WeiboDialogError error)
    {
        Logger.log((new StringBuilder("新浪微博认证")).append(error.getMessage()).toString());
        activity.finish();
    }

    public final void onWeiboException(com.weibo.sdk.android.WeiboException exception)
    {
        Logger.log((new StringBuilder("新浪微博认证异常")).append(exception.getMessage()).toString());
        activity.finish();
    }
}
