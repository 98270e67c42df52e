package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ShopDetailsActivity's worker: an answer is cached and parsed on the loader thread's looper; a
 * page of the shop (requests 0 and 1) is then shown by the screen's handler (10). The start (8)
 * and a failure (9) are passed on.
 */
final class LoaderHandler extends Handler {
	private final ShopDetailsActivity activity;

	LoaderHandler(ShopDetailsActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			ShopDetailsActivity.handleResponse(activity, msg, msg.arg1, msg.getData().getInt("mType"));
			if (msg.arg1 == 0 || msg.arg1 == 1) {
				activity.handler.sendEmptyMessage(10);
			}
			break;
		case 8:
			activity.handler.sendEmptyMessage(8);
			break;
		case 9:
			activity.handler.obtainMessage(9, msg.obj).sendToTarget();
			break;
		}
	}
}
