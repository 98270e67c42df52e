/*
 * Handles a click on a row of the blacklist screen by opening the user detail screen for that
 * row's user. It passes a detail URL, the user's id and nickname, and a blacklist flag. The screen
 * is started for a result with request code 100, so the blacklist activity can react when it
 * closes.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.BlackListActivity;
import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.Logger;

final class BlacklistClickListener implements View.OnClickListener{
	private final UserInfo user;
	final ContactListAdapter adapter;
	
	BlacklistClickListener(ContactListAdapter apt, UserInfo user) {
		this.adapter = apt;
		this.user = user;
	}
	
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, UserDetailActivity.class);
		// The oid parameter is AppConfig.userId and uid is this row's user.
		String url = ApiUrls.userDetailUrl + "?oid=" + AppConfig.userId + "&uid=" + user.userId;
		intent.putExtra("url", url);
		Logger.log("dbg","click userid = " + user.userId);
		intent.putExtra("userid", user.userId);
		intent.putExtra("nickname", user.username);
		// The launch that follows casts adapter.context to BlackListActivity, so this listener
		// only works when the adapter is hosted by that activity; any other host throws
		// ClassCastException.
		intent.putExtra("blacklist", true);
		((BlackListActivity)adapter.context).startActivityForResult(intent, 100);	

	}	
}
