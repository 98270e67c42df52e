package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

/** CouponDetailActivity's screen side: the detail once read, the collect answers, failures. */
final class CouponDetailUiHandler extends Handler {
	private final CouponDetailActivity activity;

	CouponDetailUiHandler(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			activity.showProgress();
			break;
		case 10:
			activity.hideProgress();
			if (activity.groupBuyDetail != null) {
				activity.showDetail();
			}
			break;
		case 100:
			activity.isLiked = true;
			AppUtil.showToast(activity, activity.getString(R.string.coupon_collected));
			break;
		case 200:
			activity.isLiked = false;
			AppUtil.showToast(activity, activity.getString(R.string.coupon_uncollected));
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		}
	}
}
