package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the app recommendations (push channel only). */
final class PushIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	PushIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SoftPushActivity.class));
	}
}
