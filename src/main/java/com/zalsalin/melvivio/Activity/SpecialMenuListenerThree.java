package com.zalsalin.melvivio.Activity;

import android.view.View;

/** A bottom-menu button of WebViewSpecialActivity: loads the page again. */
final class SpecialMenuListenerThree implements View.OnClickListener {
	final WebViewSpecialActivity activity;

	SpecialMenuListenerThree(WebViewSpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.webView.reload();
	}
}
