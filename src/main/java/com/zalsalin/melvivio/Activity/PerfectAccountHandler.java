/*
 * Applies request progress and results to the account screen on the handler's thread, hiding
 * progress before a response or error is shown.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * 8 shows progress, 6 passes the response and arg1 to handleResponse, and 9 toasts the error text.
 */
final class PerfectAccountHandler extends Handler {
	private final PerfectAccountActivity activity;
	
	PerfectAccountHandler(final PerfectAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The base Handler method does nothing, so this call has no effect on the switch below.
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:
			activity.showProgress();
			break;
		case 6:
			activity.hideProgress();
			activity.handleResponse((byte[])msg.obj, msg.arg1);
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity.getApplicationContext(), (String)msg.obj);
			break;
		}
	}
}
