/*
 * Opens the profile screen for a friend row. It passes a page URL built from AppConfig.userId and
 * the friend's id, plus the friend's id and nickname as extras.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.AddFriendActivity;
import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.Logger;

final class FriendItemClickListener implements View.OnClickListener {
	private final UserInfo friendItem;

	final FriendListAdapter outer;

	FriendItemClickListener(FriendListAdapter outer2, UserInfo userInfo) {
		this.outer = outer2;
		friendItem = userInfo;
	}

	@Override
	public final void onClick(View v) {
		// The adapter's context is cast to AddFriendActivity at launch, so a FriendListAdapter
		// built with any other context throws ClassCastException on tap.
		Intent intent = new Intent(outer.context, UserDetailActivity.class);
		// For example, uid 42 gives userPageUrl + "?oid=" + userId + "&uid=42".
		intent.putExtra("url", ApiUrls.userPageUrl + "?oid=" + AppConfig.userId + "" + "&uid="
				+ friendItem.userId);
		Logger.log("lyb", "click userid = " + friendItem.userId);
		intent.putExtra("userid", friendItem.userId);
		intent.putExtra("nickname", friendItem.username);
		((AddFriendActivity) outer.context).startActivity(intent);
	}

}
