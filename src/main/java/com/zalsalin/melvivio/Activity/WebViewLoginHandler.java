/*
 * Handler that shows the login activity's progress for what 8 and hides it for what 11; every
 * other message is ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

final class WebViewLoginHandler extends Handler {
	final WebViewLoginActivity activity;

	WebViewLoginHandler(WebViewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:// loading
				activity.showProgress();
				break;
			case 11:// loading end
				activity.hideProgress();
				break;
			}
		}
}
