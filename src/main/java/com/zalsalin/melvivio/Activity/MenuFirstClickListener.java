package com.zalsalin.melvivio.Activity;

import android.view.View;

/** First bottom-menu button of GroupBuyingDetailActivity: the page before. */
final class MenuFirstClickListener implements View.OnClickListener {
	final GroupBuyingDetailActivity activity;

	MenuFirstClickListener(GroupBuyingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
