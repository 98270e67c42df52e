/*
 * Broadcast receiver for the message list. Any of the four incoming chat, private, friend-request
 * or friend-accepted actions makes it ask the handler, with 503, to reload the list.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessagePageReceiver extends BroadcastReceiver {
	
	final MessagePageActivity activity;
	
	MessagePageReceiver(MessagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.zalsalin.broadcast.response.receive.systemmessage")) {
			
		}
		else if(action.equals("com.zalsalin.broadcast.response.receive.message") || 
				action.equals("com.zalsalin.broadcast.response.receive.privatemessage") || 
				action.equals("com.zalsalin.broadcast.response.receive.friendmessage") || 
				action.equals("com.zalsalin.broadcast.response.receive.friendmessage.success")) {
			// Each broadcast queues its own 503, so several in a row cause several reloads.
			activity.handler.sendEmptyMessage(503);
		}
	}
}
