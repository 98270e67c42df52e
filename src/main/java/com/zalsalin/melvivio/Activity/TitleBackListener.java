package com.zalsalin.melvivio.Activity;

import android.view.View;

/** A title bar's back button: closes its screen. */
final class TitleBackListener implements View.OnClickListener {
	private final android.app.Activity activity;

	TitleBackListener(android.app.Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
