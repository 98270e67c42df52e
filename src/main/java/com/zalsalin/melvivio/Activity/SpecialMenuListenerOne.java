package com.zalsalin.melvivio.Activity;

import android.view.View;

/** A bottom-menu button of WebViewSpecialActivity: the page before. */
final class SpecialMenuListenerOne implements View.OnClickListener {
	final WebViewSpecialActivity activity;

	SpecialMenuListenerOne(WebViewSpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
