package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ShopListActivity's worker: parses an answer on the loader thread's looper, then tells the
 * screen (10); the start (8) and a failure (9) are passed on as they are.
 */
final class ShopListWorkHandler extends Handler {
	private final ShopListActivity activity;

	ShopListWorkHandler(ShopListActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			activity.onDataReceived(msg, msg.getData().getInt("mType"));
			activity.uiHandler.sendEmptyMessage(10);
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
