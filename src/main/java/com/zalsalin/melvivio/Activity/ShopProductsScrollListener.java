package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.widget.AbsListView;

/** With rows shown (none while a first page loads), at the end of a shop's products, while pages remain and none is loading: the next page. */
final class ShopProductsScrollListener implements AbsListView.OnScrollListener {
	private final ShopDetailsActivity activity;

	ShopProductsScrollListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the pages parsed (on the loader thread) are the ones shown: no page is still on its way
		if (activity.shopInfo != null && !activity.productList.isEmpty()
				&& activity.shopProductAdapter.getCount() == activity.productList.size()
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.footLoading.getVisibility() != View.VISIBLE
				&& activity.pageIndex + 1 < ShopDetailsActivity.getPageCount(activity)) {
			activity.pageIndex++;
			ShopDetailsActivity.showFootLoading(activity);
			activity.dataLoader.request(activity.buildUrl(activity.firstPage), 4, 1);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
