/*
 * Handler for the chat screen's requests 504 and 510. On 504 it loads the previous page of history
 * and tells the UI handler to redraw. On 510 it turns a send request into a broadcast. It reads
 * receiverId, receiverName, remark and both handlers straight from the activity.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.PointStatistics;

final class MessageChatHandler extends Handler {

	final MessageChatActivity activity;
	
	MessageChatHandler(MessageChatActivity activity, Looper looper, Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
	    switch(msg.what) {
	    	case 504:
	    		// loadPreviousPage always runs first. A null adapter means the first load: the handler
	    		// sends 502 and caches both avatars. Later loads only send 503.
	    		MessageChatActivity.loadPreviousPage(activity);
	    		
	    		if(activity.adapter == null) {
	    			activity.uiHandler.sendEmptyMessage(502);
	    			
	    			// Each avatar URL is avatarUrl, then the user id, then ".jpg"; e.g. id 42
	    			// gives avatarUrl followed by "42.jpg". One URL is for the local user and one
	    			// for the chat partner.
	    			final String imgFullPath2 = new StringBuilder(String.valueOf(ApiUrls.avatarUrl)).append(AppConfig.userId).append(".jpg").toString();
	    			final String imgFullPath3 = new StringBuilder(String.valueOf(ApiUrls.avatarUrl)).append(activity.receiverId).append(".jpg").toString();
	    			// Both saves are posted to workerHandler rather than run inline. Each ends by
	    			// sending 580 to the UI handler.
	    			activity.workerHandler.post(new ChatImageSaveTask(this,imgFullPath2));
	    			activity.workerHandler.post(new ChatUserImageSaveTask(this,imgFullPath3));
	            }
	    		else {
	    			activity.uiHandler.sendEmptyMessage(503);
	    		}
	    		
	    	break;
	    	case 510:
	    		// Missing int or long keys read as 0, and a missing msg reads as null.
	    		Bundle data = msg.getData();
	    		int type = data.getInt("type");
	    		long tempmessageId = data.getLong("tempmessageid");
	    		String dataStr = data.getString("msg");
	    		int repeatSend = data.getInt("repeat");
	    		
	    		Intent intent = new Intent();
	    		// Types 3, 4 and 1 each pick their own action. Any other type, including 0, falls
	    		// through to the plain send action.
	    		if(type == 3) {
	    			intent.setAction("com.zalsalin.broadcast.requst.send.friend.message");
	    		}
	    		else if(type == 4) {
	    			intent.setAction("com.zalsalin.broadcast.requst.send.friend.message.success");
	    		}
	    		else if(type == 1) {
	    			intent.setAction("com.zalsalin.broadcast.requst.send.private.message");
	    		}
	    		else {
	    			intent.setAction("com.zalsalin.broadcast.requst.sendmessage");
	    		}

    			intent.putExtra("revicerUserId", activity.receiverId);
	    		intent.putExtra("nickname", activity.receiverName);
	    		intent.putExtra("remarks", activity.remark);
	    		intent.putExtra("repetSend", repeatSend);
	    		intent.putExtra("messageId", tempmessageId);
	    		intent.putExtra("message", dataStr);
	    		activity.sendBroadcast(intent);
	    		
	    		// Statistics event 3507 is recorded against the partner id after every send
	    		// request, whatever its type.
	    		PointStatistics.getInstance().recordEventPageValue("3507", activity, activity.receiverId, false);
	    	break;
	    }
	}
}
