/*
 * Receives the Weibo user list for the friend-adding screen. On success it appends the parsed
 * users to friendItems and posts the whole accumulated list, as JSON, to the friends endpoint for
 * the current user. On error it only sends an empty message to the activity handler.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.Logger;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

final class FriendsListListener implements RequestListener {

	FriendsListListener(AddWeiboFriend_result activity) {
		this.activity = activity;
	}

	public void onComplete(String response) {
		Logger.log("weibo", "users list = " + response);
		// Items are appended, not replaced, so each reply adds to what earlier replies stored.
		activity.friendItems.addAll(activity.parseUsers(response));
		activity.post(ApiUrls.weiboFriendsUrl + "?oid=" + AppConfig.userId,
				AddWeiboFriend_result.toJsonFriends(activity.friendItems));
		Logger.log("weibo", "users size = " + activity.friendItems.size());
	}

	public void onError(WeiboException error) {
		activity.handler.sendEmptyMessage(0x12fd1);
	}

	private final AddWeiboFriend_result activity;
}
