package com.zalsalin.melvivio.Activity;

import android.view.View;

/** Second bottom-menu button of GroupBuyingDetailActivity: the page after. */
final class MenuSecondClickListener implements View.OnClickListener {
	final GroupBuyingDetailActivity activity;

	MenuSecondClickListener(GroupBuyingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
