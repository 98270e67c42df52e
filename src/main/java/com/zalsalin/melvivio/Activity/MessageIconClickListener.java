package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the message centre.
 */
final class MessageIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	MessageIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, MessageCenterActivity.class);
		activity.startActivity(intent);
	}
}
