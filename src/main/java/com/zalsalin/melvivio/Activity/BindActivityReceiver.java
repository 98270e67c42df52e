/*
 * Turns any of six message, friend-message and logout broadcasts into a 998877 message on
 * SettingActivity's handler, delivered one second later. The message carries the broadcast's
 * messageId when the intent has extras.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

final class BindActivityReceiver extends BroadcastReceiver {

	final SettingActivity activity;
	
	BindActivityReceiver(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.zalsalin.broadcast.response.receive.message".equals(action)
				|| "com.zalsalin.broadcast.response.receive.privatemessage".equals(action)
				|| "com.zalsalin.broadcast.response.receive.systemmessage".equals(action)
				|| "com.zalsalin.broadcast.response.receive.friendmessage".equals(action)
				|| "com.zalsalin.broadcast.response.receive.friendmessage.success"
						.equals(action) || "com.zalsalin.broadcast.logout".equals(action)) {
			Message msg = new Message();
			msg.what = 998877;
			Bundle data = new Bundle();
			// Without extras the bundle stays empty. With extras but no messageId key, getLong
			// yields 0.
			if(null!=intent.getExtras()){
				data.putLong("messageId", intent.getExtras()
						.getLong("messageId"));
			}
			msg.setData(data);
			// Because of the delay, the handler reacts about a second after the broadcast rather
			// than at once.
			this.activity.handler.sendMessageDelayed(msg, 1000);
		}
	}

}
