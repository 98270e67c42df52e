/*
 * Receiver that turns six broadcast actions into a message with what 998877 on the activity's
 * uiHandler: received, private, system and friend messages, friend-message success, and logout.
 * The message is sent one second later and carries the broadcast's messageId when extras exist;
 * any other action is ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

//消息广播接收器
final class MessageBroadcastReceiver extends BroadcastReceiver{
	final UserPageActivityA activity;
	
	MessageBroadcastReceiver(UserPageActivityA activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.zalsalin.broadcast.response.receive.message".equals(action)
				|| "com.zalsalin.broadcast.response.receive.privatemessage".equals(action)
				|| "com.zalsalin.broadcast.response.receive.systemmessage".equals(action)
				|| "com.zalsalin.broadcast.response.receive.friendmessage".equals(action) 
				|| "com.zalsalin.broadcast.response.receive.friendmessage.success".equals(action)
				|| "com.zalsalin.broadcast.logout".equals(action)){
			Message msg = new Message();
			msg.what = 998877;
			Bundle data = new Bundle();
			// Without extras the bundle stays empty; with extras but no messageId, getLong yields
			// 0.
			if (intent.getExtras()!= null)
				data.putLong("messageId", intent.getExtras().getLong("messageId"));
			msg.setData(data);
			activity.uiHandler.sendMessageDelayed(msg,1000);
		}
	}
}
