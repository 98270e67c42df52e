package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.widget.AbsListView;

/** With rows shown (none while a first page loads), at the end of the coupon list, while pages remain and none is loading: the next page. */
final class CouponScrollListener implements AbsListView.OnScrollListener {
	private final CouponListActivity activity;

	CouponScrollListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!activity.coupons.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.footLoading.getVisibility() != View.VISIBLE
				&& activity.pageIndex + 1 < activity.getPageCount()) {
			activity.pageIndex++;
			activity.showFootLoading();
			activity.asyncLoader.request(activity.buildCouponUrl(activity.latitude, activity.longitude), 4, 0);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
