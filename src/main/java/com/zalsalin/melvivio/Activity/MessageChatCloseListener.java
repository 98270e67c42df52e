/*
 * Click listener that finishes the chat activity, so a tap on its view closes the chat screen.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MessageChatCloseListener implements OnClickListener {
	
	final MessageChatActivity activity;
	
	MessageChatCloseListener(MessageChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
