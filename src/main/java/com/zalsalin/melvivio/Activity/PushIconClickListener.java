package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the recommended apps.
 */
final class PushIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	PushIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, SoftPushActivity.class);
		activity.startActivity(intent);
	}
}
