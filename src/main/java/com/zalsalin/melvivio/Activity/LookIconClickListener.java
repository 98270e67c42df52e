package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the stroll page.
 */
final class LookIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	LookIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, StrollPageActivity.class);
		activity.startActivity(intent);
	}
}
