package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * CouponListActivity's screen side: the first answer sets the list up, later ones refresh it;
 * with no coupon near the place the "no coupon" view shows instead.
 */
final class ResponseHandler extends Handler {
	private final CouponListActivity activity;

	ResponseHandler(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			if (activity.pageIndex == 0) {
				activity.showProgress();
			}
			break;
		case 10:
			activity.hideProgress();
			activity.hideFootLoading();
			if (activity.coupons.isEmpty()) {
				activity.noCouponLayout.setVisibility(View.VISIBLE);
			} else {
				activity.noCouponLayout.setVisibility(View.GONE);
			}
			if (activity.listView.getAdapter() == null) {
				activity.showCouponList();
			} else {
				activity.couponAdapter.notifyDataSetChanged();
			}
			break;
		case 9:
			activity.hideProgress();
			activity.hideFootLoading();
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		}
	}
}
