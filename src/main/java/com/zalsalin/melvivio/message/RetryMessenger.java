/*
 * Event 0 posts message 212 carrying the stored position in arg1, and event 1 posts an empty 213.
 * Other events and onStart send nothing to the Handler.
 */
package com.zalsalin.melvivio.message;

import android.os.Handler;
import android.os.Message;

public final class RetryMessenger extends MessageCallback {
	private int position;
	private Handler handler;

	public RetryMessenger(Handler handler, int index) {
		this.handler = handler;
		position = index;
	}

	@Override
	public final void onEvent(int event) {
		Message message;

		switch (event) {
		case 0:
			message = new Message();
			message.what = 212;
			message.arg1 = position;
			handler.sendMessage(message);
			break;

		case 1:
			handler.sendEmptyMessage(213);
			break;

		default:
			break;
		}
	}
}
