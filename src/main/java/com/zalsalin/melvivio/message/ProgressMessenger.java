/*
 * Forwards callback events for one position to a Handler. Event 0 posts 214 and event 1 posts 216,
 * each with the position in arg1. Event 2 and onStart both post an empty 217, and other codes send
 * nothing.
 */
package com.zalsalin.melvivio.message;

import android.os.Handler;
import android.os.Message;

public final class ProgressMessenger extends MessageCallback {
	private int position;
	private Handler handler;

	public ProgressMessenger(Handler handler, int index) {
		this.handler = handler;
		position = index;
	}

	@Override
	public final void onEvent(int event) {
		Message message;

		switch (event) {
		case 0:
			message = new Message();
			message.what = 214;
			message.arg1 = position;
			handler.sendMessage(message);
			break;

		case 1:
			message = new Message();
			message.what = 216;
			message.arg1 = position;
			handler.sendMessage(message);
			break;

		case 2:
			handler.sendEmptyMessage(217);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onStart() {
		handler.sendEmptyMessage(217);
	}
}
