/*
 * Handler on a supplied looper that relays ChoicenessActivity events to uiHandler. Code 6 lets the
 * activity handle the response, then sends 10 with the same arg1. Code 9 forwards the error
 * object. Code 8 forwards a loading signal.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ChoicenessHandler extends Handler {

	final ChoicenessActivity activity;
	
	ChoicenessHandler(ChoicenessActivity activity, Looper l, Callback callback) {
		super(l, callback);
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 6:
			activity.handleResponse(msg, msg.arg1, msg.getData().getInt("mType"));
			// The 10 message is sent only after handleResponse returns, so the UI side acts on
			// already handled data.
			Message copy = new Message();
			copy.what = 10;
			copy.arg1 = msg.arg1;
			activity.uiHandler.sendMessage(copy);
			break;
		case 9:
			copy = new Message();
			copy.what = 9;
			copy.obj = msg.obj;
			activity.uiHandler.sendMessage(copy);
			break;
		case 8:
			activity.uiHandler.sendEmptyMessage(8);
			break;
		}
	}

}
