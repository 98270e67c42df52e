package com.zalsalin.melvivio.Activity;

import android.view.View;

/** A sort tab of the shop list (1 综合, 2 销量, 3 特卖): the list again from its first page. */
final class ShopSortClickListener implements View.OnClickListener {
	private final ShopListActivity activity;
	private final int searchType;

	ShopSortClickListener(ShopListActivity activity, int searchType) {
		this.activity = activity;
		this.searchType = searchType;
	}

	@Override
	public final void onClick(View view) {
		activity.searchType = searchType;
		activity.pageIndex = 0;
		activity.shopData.getShops().clear();
		activity.adapter.notifyDataSetChanged();
		activity.loader.request(activity.buildUrl(searchType), 4, 0);
	}
}
