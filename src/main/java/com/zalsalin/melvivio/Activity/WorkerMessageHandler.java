package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * CouponDetailActivity's worker: answers are cached and parsed on the loader thread's looper; the
 * detail (request 0) is then shown (10). The start (8) and a failure (9) are passed on.
 */
final class WorkerMessageHandler extends Handler {
	private final CouponDetailActivity activity;

	WorkerMessageHandler(CouponDetailActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			activity.handleResponse(msg, msg.arg1, msg.getData().getInt("mType"));
			if (msg.arg1 == 0) {
				activity.uiHandler.sendEmptyMessage(10);
			}
			break;
		case 8:
			activity.uiHandler.sendEmptyMessage(8);
			break;
		case 9:
			activity.uiHandler.obtainMessage(9, msg.obj).sendToTarget();
			break;
		}
	}
}
