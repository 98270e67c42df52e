package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the subscriptions.
 */
final class SubscribeIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	SubscribeIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, SubscribeActivity.class);
		activity.startActivity(intent);
	}
}
