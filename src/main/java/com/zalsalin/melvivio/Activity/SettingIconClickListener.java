package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system settings.
 */
final class SettingIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	SettingIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, SystemSettingActivity.class);
		activity.startActivity(intent);
	}
}
