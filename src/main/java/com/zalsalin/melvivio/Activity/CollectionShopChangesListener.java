package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The shop-changes tab of CollectionPageActivity: it has no list of its own, only a tip. */
final class CollectionShopChangesListener implements View.OnClickListener {
	final CollectionPageActivity activity;

	CollectionShopChangesListener(CollectionPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tabIndex = 2;
		CollectionPageActivity.showTips(activity, "收藏店铺暂无新动态");
	}
}
