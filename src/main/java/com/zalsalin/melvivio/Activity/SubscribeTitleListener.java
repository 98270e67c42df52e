package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of SubscribeActivity. */
final class SubscribeTitleListener implements View.OnClickListener {
	final SubscribeActivity activity;

	SubscribeTitleListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishActivity();
	}
}
