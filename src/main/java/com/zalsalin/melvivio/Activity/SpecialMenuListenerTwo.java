package com.zalsalin.melvivio.Activity;

import android.view.View;

/** A bottom-menu button of WebViewSpecialActivity: the page after. */
final class SpecialMenuListenerTwo implements View.OnClickListener {
	final WebViewSpecialActivity activity;

	SpecialMenuListenerTwo(WebViewSpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
