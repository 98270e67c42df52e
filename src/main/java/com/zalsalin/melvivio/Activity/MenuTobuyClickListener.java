package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** CouponDetailActivity's buy button: the deal's buy page. */
final class MenuTobuyClickListener implements View.OnClickListener {
	private final CouponDetailActivity activity;

	MenuTobuyClickListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.groupBuyDetail == null) {
			return;
		}
		Intent intent = new Intent(activity, GroupBuyingDetailActivity.class);
		intent.putExtra("buylink", activity.groupBuyDetail.getBuyLink());
		activity.startActivity(intent);
	}
}
