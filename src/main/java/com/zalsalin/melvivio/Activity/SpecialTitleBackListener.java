package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of WebViewSpecialActivity. */
final class SpecialTitleBackListener implements View.OnClickListener {
	final WebViewSpecialActivity activity;

	SpecialTitleBackListener(WebViewSpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
