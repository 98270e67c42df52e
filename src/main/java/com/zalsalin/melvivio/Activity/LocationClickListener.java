package com.zalsalin.melvivio.Activity;

import android.view.View;

/** CouponListActivity's location bar: locate again. */
final class LocationClickListener implements View.OnClickListener {
	private final CouponListActivity activity;

	LocationClickListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.requestLocation();
	}
}
