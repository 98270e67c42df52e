package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the account binding screen (BindActivity). */
final class BindIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	BindIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}
}
