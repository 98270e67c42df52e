/*
 * Handles the Weibo SDK reply to the status-with-URL post made for the "share" action. It reports
 * the share to the app server on success and posts code 9094 to the activity's handler on failure.
 */
package com.zalsalin.melvivio.weibo;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.Logger;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

final class ShareListener implements RequestListener {

	private final  UserInfoListener outer;
	
    ShareListener(UserInfoListener userInfoListener) {
		this.outer = userInfoListener;
	}

	@Override
    public void onComplete(String response) {
        Logger.log(response);
        // Uses the activity's own shareType; neither callback here calls finish(), so the activity
        // stays open.
        outer.outer.authListener.activity.reportShare(ApiUrls.thirdPartyUrl, outer.outer.authListener.activity.accessToken, outer.outer.authListener.activity.expiresIn, outer.outer.authListener.activity.uid, outer.outer.authListener.activity.screenName, "share", outer.outer.authListener.activity.shareType, "2", String.valueOf(outer.outer.authListener.activity.shareItemId), String.valueOf(outer.outer.authListener.activity.shareTargetId));

    }

    @Override
    public void onError(WeiboException e) {
    	Logger.log("WeiboException===" + e.getMessage());
        outer.outer.authListener.activity.handler.sendEmptyMessage(9094);
    }

}
