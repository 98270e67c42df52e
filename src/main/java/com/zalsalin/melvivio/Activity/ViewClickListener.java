package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.R;

/** CouponDetailActivity's rows: 4 the shop's other deals, 5 its branches, 6 call the shop. */
final class ViewClickListener implements View.OnClickListener {
	private final CouponDetailActivity activity;
	private final int which;

	ViewClickListener(CouponDetailActivity activity, int which) {
		this.activity = activity;
		this.which = which;
	}

	@Override
	public final void onClick(View view) {
		if (activity.groupBuyDetail == null) {
			return;
		}
		switch (which) {
		case 4:
			activity.showOtherCoupons(activity.getString(R.string.coupon_other_deals));
			break;
		case 5:
			activity.showOtherShops();
			break;
		case 6:
			activity.dial(activity.groupBuyDetail.getShopTel());
			break;
		}
	}
}
