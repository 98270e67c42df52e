package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.parser.GroupBuyItem;

import java.util.ArrayList;

/**
 * Rows of a shop's other deals (OtherCouponActivity), as CouponAdapter's without a place: a tap
 * goes back to the detail screen below, which then shows that deal's shop (onNewIntent).
 */
public class CouponAdapter2 extends CouponAdapter {

	public CouponAdapter2(Context context) {
		super(context);
	}

	public void setData(ArrayList coupons) {
		setData(coupons, 0, 0, null);
	}

	@Override
	Intent detailIntent(GroupBuyItem coupon) {
		Intent intent = super.detailIntent(coupon);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}
}
