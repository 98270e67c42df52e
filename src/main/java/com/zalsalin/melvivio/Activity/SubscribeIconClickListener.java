package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** User centre icon: opens the subscriptions. */
final class SubscribeIconClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	SubscribeIconClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SubscribeActivity.class));
	}
}
