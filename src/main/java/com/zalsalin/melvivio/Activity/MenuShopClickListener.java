package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** CouponDetailActivity's shop button: the shop on the map. */
final class MenuShopClickListener implements View.OnClickListener {
	private final CouponDetailActivity activity;

	MenuShopClickListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.groupBuyDetail == null) {
			return;
		}
		Intent intent = new Intent(activity, LookMapActivity.class);
		intent.putExtra("mapUrl", activity.groupBuyDetail.getMapUrl());
		activity.startActivity(intent);
	}
}
