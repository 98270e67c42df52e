/*
 * Maps callback events 0, 1 and 2 to empty Handler messages 310, 311 and 312; other codes are
 * ignored, and onStart stays a no-op.
 */
package com.zalsalin.melvivio.message;

import android.os.Handler;

public final class ModeMessenger extends MessageCallback {
	private Handler handler;

	public ModeMessenger(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void onEvent(int event) {
		switch (event) {
		case 0:
			handler.sendEmptyMessage(310);
			break;

		case 1:
			handler.sendEmptyMessage(311);
			break;

		case 2:
			handler.sendEmptyMessage(312);
			break;

		default:
			break;
		}
	}
}
