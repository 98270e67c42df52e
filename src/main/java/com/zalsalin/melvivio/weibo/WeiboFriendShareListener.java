/*
 * Handles the Weibo SDK reply to the status that mentions activity.friendName for the
 * "weiboFriend" action. On success it reports the share and closes the activity; on failure it
 * posts code 9097 to the activity's handler and closes it.
 */
package com.zalsalin.melvivio.weibo;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.Logger;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

final class WeiboFriendShareListener implements RequestListener {
	private final UserInfoListener outer;

	WeiboFriendShareListener(UserInfoListener userInfoListener) {
		this.outer = userInfoListener;
	}

	@Override
	public void onComplete(String response) {
		Logger.log(response);
		// Sends share type 2 with the same arguments FriendShareListener sends; the activity's
		// shareType is not used here.
		outer.outer.authListener.activity.reportShare(ApiUrls.thirdPartyUrl, outer.outer.authListener.activity.accessToken, outer.outer.authListener.activity.expiresIn, outer.outer.authListener.activity.uid, outer.outer.authListener.activity.screenName,
				"share", 2, "2", String.valueOf(outer.outer.authListener.activity.shareItemId), String.valueOf(outer.outer.authListener.activity.shareTargetId));
		outer.outer.authListener.activity.finish();
	}

	@Override
	public void onError(WeiboException e) {
		Logger.log("WeiboException===" + e.getMessage());
		outer.outer.authListener.activity.handler.sendEmptyMessage(9097);
		outer.outer.authListener.activity.finish();
	}
}
