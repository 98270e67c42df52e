/*
 * Opens the user detail screen when a friend row's content area is tapped, passing a detail URL,
 * the friend's id and the nickname as extras; owner.context must be a NewFriendActivity, since the
 * click casts it to start the screen for a result with request code 100.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.NewFriendActivity;
import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.Logger;

/**
 * 用户详情listener
 *
 */
final class FriendItemClickListener2 implements View.OnClickListener {
	private final UserInfo friend;
	final FriendListAdapter2 owner;
	FriendItemClickListener2(FriendListAdapter2 adapter, UserInfo friend) {
		this.owner = adapter;
		this.friend = friend;
	} 
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, UserDetailActivity.class);
		// The URL pairs the signed-in AppConfig.userId as oid with the tapped friend's userId as
		// uid, e.g. ids 7 and 42 give "?oid=7&uid=42".
		String url = ApiUrls.userDetailUrl
		+ "?oid=" + AppConfig.userId
		+ "&uid=" + friend.userId;
		intent.putExtra("url", url);
		Logger.log("lyb", "click userid = " + friend.userId);
		intent.putExtra("userid", friend.userId);
		intent.putExtra("nickname", friend.username);
		((NewFriendActivity)owner.context).startActivityForResult(intent, 100);
	}
	
}
