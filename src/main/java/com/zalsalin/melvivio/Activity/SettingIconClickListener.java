package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the system settings. */
final class SettingIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	SettingIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SystemSettingActivity.class));
	}
}
