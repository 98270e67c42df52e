/*
 * Relays callback events 0 and 1 to the Handler as messages 202 and 203, with no arguments or
 * data; other events and onStart send nothing.
 */
package com.zalsalin.melvivio.message;

import android.os.Handler;
import android.os.Message;

public final class StatusMessenger extends MessageCallback {
	private Handler handler;

	public StatusMessenger(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void onEvent(int event) {
		Message message;

		switch (event) {
		case 0:
			message = new Message();
			message.what = 202;
			handler.sendMessage(message);
			break;

		case 1:
			message = new Message();
			message.what = 203;
			handler.sendMessage(message);
			break;

		default:
			break;
		}
	}
}
