/*
 * Handler for the conversation list. On 500 it builds the data and a new adapter, and on 503 it
 * reloads the data into the existing adapter. On 212 it deletes the conversation at a list
 * position and then requests 503.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.adapter.MessageAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.Logger;

final class MessagePageHandler extends Handler {
	
	final MessagePageActivity activity;
	
	MessagePageHandler(MessagePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
    	// 500 must come before any 503, since 503 uses the adapter that only 500 creates.
    	case 500:
    		activity.initData();
    		activity.adapter = new MessageAdapter(activity.messages, activity, activity.handler);
			activity.listView.setAdapter(activity.adapter);
    		break;
    	case 212:
    		int pos = msg.arg1;
    		// arg1 is the list position, and that item's getCount() serves as the receive id for
    		// the delete.
    		int receiveId = activity.messages.get(pos).getCount();
    		boolean f = activity.messageStore.deleteConversation(AppConfig.userId, receiveId);
    		if(f) {
    			activity.handler.sendEmptyMessage(503);
    		} else {
    			Logger.log("MessagePageActivity", "评论删除失败  " + "userId=" + AppConfig.userId + "    receiveId=" + receiveId);
    		}
    		break;
		case 503:
			activity.initData();
			activity.adapter.setItems(activity.messages);
			activity.adapter.notifyDataSetChanged();
			break;
    }
	}
}
