package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of WebViewCompareActivity. */
final class CompareTitleClickListener implements View.OnClickListener {
	final WebViewCompareActivity activity;

	CompareTitleClickListener(WebViewCompareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
