package com.zalsalin.melvivio.Activity;

import android.view.View;

/** A scope tab of the coupon list (scopeType 1, 2, 3): the coupons of that scope from the first page. */
final class CouponScopeClickListener implements View.OnClickListener {
	private final CouponListActivity activity;
	private final int scopeType;

	CouponScopeClickListener(CouponListActivity activity, int scopeType) {
		this.activity = activity;
		this.scopeType = scopeType;
	}

	@Override
	public final void onClick(View view) {
		activity.scopeType = scopeType;
		activity.pageIndex = 0;
		activity.coupons.clear();
		activity.couponAdapter.notifyDataSetChanged();
		activity.asyncLoader.request(activity.buildCouponUrl(activity.latitude, activity.longitude), 4, 0);
	}
}
