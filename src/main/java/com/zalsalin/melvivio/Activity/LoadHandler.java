package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * CouponListActivity's worker: a coupon page is cached and parsed on the loader thread's looper,
 * then shown (10); the start (8) and a failure (9) are passed on.
 */
final class LoadHandler extends Handler {
	private final CouponListActivity activity;

	LoadHandler(CouponListActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			activity.handleResponse(msg, msg.getData().getInt("mType"));
			activity.responseHandler.sendEmptyMessage(10);
			break;
		case 8:
			activity.responseHandler.sendEmptyMessage(8);
			break;
		case 9:
			activity.responseHandler.obtainMessage(9, msg.obj).sendToTarget();
			break;
		}
	}
}
