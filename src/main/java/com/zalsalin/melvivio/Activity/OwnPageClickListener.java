package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

/**
 * Opens the user's own home page.
 */
final class OwnPageClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	OwnPageClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, UserPageActivityA.class);
		intent.putExtra("userid", AppConfig.userId);
		intent.putExtra("nickname", AppConfig.userName);
		intent.putExtra("url", ApiUrls.userPageUrl + "?oid=" + AppConfig.userId + "&uid=" + AppConfig.userId);
		activity.startActivity(intent);
	}
}
