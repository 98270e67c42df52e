package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** CouponDetailActivity's share button: the deal's title, shop and buy link as text to share. */
final class MenuShareClickListener implements View.OnClickListener {
	private final CouponDetailActivity activity;

	MenuShareClickListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.groupBuyDetail == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.groupBuyDetail.getDealTitle());
		intent.putExtra(Intent.EXTRA_TEXT, activity.groupBuyDetail.getDealTitle() + " "
				+ activity.groupBuyDetail.getShopName() + " " + activity.groupBuyDetail.getBuyLink());
		activity.startActivity(Intent.createChooser(intent, activity.groupBuyDetail.getDealTitle()));
	}
}
