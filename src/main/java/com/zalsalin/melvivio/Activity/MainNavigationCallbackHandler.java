package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainNavigationCallbackHandler extends Handler {
	final MainNavigationActivityA activity;

	MainNavigationCallbackHandler(final MainNavigationActivityA activity,
			final Looper looper, final Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	public final void handleMessage(final android.os.Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 6:
			if (msg.arg1 == 10) {
				byte[] responseBody = (byte[]) msg.obj;
				activity.handleHtmlResponseBody(responseBody);
				break;
			}
			activity.handleGeneralResponseBody(msg, msg.arg1);
			break;
		case 8:
			activity.uiHandler.sendEmptyMessage(8);
			break;
		case 9:
			Message message = new Message();
			message.what = 9;
			message.obj = msg.obj;
			activity.uiHandler.sendMessage(message);
			break;
		}
	}
}
