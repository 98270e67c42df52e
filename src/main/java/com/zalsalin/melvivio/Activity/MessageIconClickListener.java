package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the message centre. */
final class MessageIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	MessageIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, MessageCenterActivity.class));
	}
}
