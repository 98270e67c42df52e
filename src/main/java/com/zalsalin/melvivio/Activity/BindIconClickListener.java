package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the account settings, where the Weibo and QQ accounts are bound.
 */
final class BindIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	BindIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
	}
}
