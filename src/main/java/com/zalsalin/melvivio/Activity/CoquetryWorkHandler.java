package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Worker side of CoquetryActivity: parses answers (the UI hears of them as 10). */
final class CoquetryWorkHandler extends Handler {
	final CoquetryActivity activity;

	CoquetryWorkHandler(CoquetryActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 8:
			activity.uiHandler.sendEmptyMessage(8);
			break;
		case 9:
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(9, message.obj));
			break;
		case 6:
			CoquetryActivity.parseProductResponse(activity, message, message.arg1, message.getData().getInt("mType"));
			break;
		default:
			break;
		}
	}
}
