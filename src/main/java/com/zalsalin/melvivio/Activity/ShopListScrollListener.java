package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.widget.AbsListView;

/** With rows shown (none while a first page loads), at the end of the shop list, while pages remain and none is loading: the next page. */
final class ShopListScrollListener implements AbsListView.OnScrollListener {
	private final ShopListActivity activity;

	ShopListScrollListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!activity.shopData.getShops().isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.footLoading.getVisibility() != View.VISIBLE
				&& activity.pageIndex + 1 < activity.getPageCount()) {
			activity.pageIndex++;
			activity.showFootLoading();
			activity.loader.request(activity.buildUrl(activity.searchType), 4, 0);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
