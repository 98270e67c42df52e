/*
 * Opens the signed-in user's own page in UserPageActivityA, passing the current user id, name and
 * a page URL as extras.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

/**
 * 进入个人首页
 * 
 *
 */
final class PersonSettingUserPageListener implements OnClickListener {
	final PersonSettingActivity_A activity;

	PersonSettingUserPageListener(PersonSettingActivity_A activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Both oid and uid are the current user. For example, userId 42 gives userPageUrl +
		// "?oid=42&uid=42".
		String mUrl = ApiUrls.userPageUrl + "?oid=" + AppConfig.userId + "&uid=" + AppConfig.userId;
		Intent intent = new Intent(activity, UserPageActivityA.class);
		intent.putExtra("userid", AppConfig.userId);
		intent.putExtra("nickname", AppConfig.userName);
		intent.putExtra("url", mUrl);
		activity.startActivity(intent);
	}
	
}
