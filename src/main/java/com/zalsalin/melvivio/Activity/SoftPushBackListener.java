package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The title's back button: closes the app recommendations page. */
final class SoftPushBackListener implements View.OnClickListener {
	private final SoftPushActivity activity;

	SoftPushBackListener(SoftPushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
