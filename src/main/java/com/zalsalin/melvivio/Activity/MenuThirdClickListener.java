package com.zalsalin.melvivio.Activity;

import android.view.View;

/** Third bottom-menu button of GroupBuyingDetailActivity: loads the page again. */
final class MenuThirdClickListener implements View.OnClickListener {
	final GroupBuyingDetailActivity activity;

	MenuThirdClickListener(GroupBuyingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.webView.reload();
	}
}
