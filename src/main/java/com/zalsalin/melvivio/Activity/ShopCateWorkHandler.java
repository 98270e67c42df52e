package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ShopCateFilterListActivity's worker: the category answer is cached and parsed on the loader
 * thread's looper, then the screen shows it (10); the start (8) and a failure (9) are passed on.
 */
final class ShopCateWorkHandler extends Handler {
	private final ShopCateFilterListActivity activity;

	ShopCateWorkHandler(ShopCateFilterListActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			ShopCateFilterListActivity.handleResponse(activity, msg, msg.getData().getInt("mType"));
			activity.handler.sendEmptyMessage(10);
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
