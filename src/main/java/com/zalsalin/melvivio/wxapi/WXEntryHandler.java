/*
 * Forwards JSON response bytes posted to WXEntryActivity's handler on to
 * WXEntryActivity.handleJsonResponse and ignores every other message.
 */
package com.zalsalin.melvivio.wxapi;

import android.os.Handler;
import android.os.Message;

final class WXEntryHandler extends Handler {
	private final WXEntryActivity activity;

	WXEntryHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6: // response data received
			// Calling equals on the constant means a missing content_type skips the message
			// instead of throwing.
			if ("text/json".equals(msg.getData().getString("content_type"))) {
				WXEntryActivity.handleJsonResponse((byte[]) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
