package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Worker side of BrandPageActivity: reads the brand, then lets the UI show it (10). */
final class BrandWorkerHandler extends Handler {
	final BrandPageActivity activity;

	BrandWorkerHandler(BrandPageActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 8:
			activity.dataHandler.sendEmptyMessage(8);
			break;
		case 9:
			activity.dataHandler.sendMessage(activity.dataHandler.obtainMessage(9, message.obj));
			break;
		case 6:
			BrandPageActivity.parseBrandData(activity, (byte[]) message.obj);
			activity.dataHandler.sendEmptyMessage(10);
			break;
		default:
			break;
		}
	}
}
