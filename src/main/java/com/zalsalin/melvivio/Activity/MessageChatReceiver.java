/*
 * Broadcast receiver that keeps an open chat in step with message events. Incoming chat, private,
 * friend-request and friend-accepted messages become packets. When they come from the current
 * partner, they are marked read and appended to the list. Send-success and send-fail events update
 * the user's own pending packets. Every event first decides from the newest packet's title whether
 * a time should show. The receiver then refreshes the view either through the adapter or by
 * sending 502 to the UI handler.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.melvivio.plug.im.MessagePacket;

final class MessageChatReceiver extends BroadcastReceiver {

	final MessageChatActivity activity;
	
	MessageChatReceiver(MessageChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// show the time again when the last message is more than 30 minutes old
		boolean isShowTime = false;
		// The newest title is parsed with dateFormat and 30 minutes are added. E.g. a last message
		// at 10:00 gives 10:30, so a broadcast at 10:31 shows the time and one at 10:20 does not.
		if(activity.mainEntitys.size() > 0) {
			String comment_time = activity.mainEntitys.get(activity.mainEntitys.size() - 1).getTitle();
			try {
				long lastTime = activity.dateFormat.parse(comment_time).getTime() + 30*60*1000;
				if(System.currentTimeMillis() > lastTime) {
					isShowTime = true;
				}
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
		else {
			// An empty list always shows the time, since there is nothing earlier to compare with.
			isShowTime = true;
		}
		
		// Actions are matched by exact string, one branch each. An action that matches none leaves
		// the list unchanged.
		if(intent.getAction().equals("com.zalsalin.broadcast.response.receive.message")) {
			int  revicerUserId = intent.getExtras().getInt("revicerUserId");
			String nickname = intent.getExtras().getString("nickname");
			String remarks = intent.getExtras().getString("remarks");
			int repetSend = intent.getExtras().getInt("repetSend");
			long messageId = intent.getExtras().getLong("messageId");
			String message = intent.getExtras().getString("message");
			String commentTime = intent.getExtras().getString("commentTime");
			
			// The packet is built before the receiver check, so it is built even when it is then
			// dropped. The branches differ only in the cid and the 14th argument (0, 1, 3, 4); the
			// last argument, 2, makes each a row of the partner's.
			MessagePacket messagePacket = MessageChatActivity.buildMessage(AppConfig.userId, messageId, System.currentTimeMillis(), revicerUserId, 
					AppConfig.userId, nickname, AppConfig.userName, 0, message, 0, commentTime, remarks, 0, 0, 
							isShowTime ? 1 : 0, repetSend, 2);
			
			// Only a message from this chat's partner is marked read and shown. For anyone else,
			// the list and the store stay as they were.
			if(activity.receiverId == revicerUserId) {
				activity.messageStore.markRead(messageId);
				
				messagePacket.setReceiver(1);
				activity.mainEntitys.add(messagePacket);
				// E.g. with pageSize 20, the 21st packet makes the size 21, which is above 20, so
				// keepLastPage and loadMore run; the 20th packet does not.
				if(activity.mainEntitys.size() > activity.pageSize) {
					MessageChatActivity.keepLastPage(activity);
					activity.loadMore();
				}
				// The adapter is refreshed before setSelection, so the scroll covers rows that
				// include the new packet.
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.mainEntitys.size()+1);
				activity.loadMore();
			}
		}
		else if(intent.getAction().equals("com.zalsalin.broadcast.response.receive.privatemessage")) {
			int  revicerUserId = intent.getExtras().getInt("revicerUserId");
			String nickname = intent.getExtras().getString("nickname");
			String remarks = intent.getExtras().getString("remarks");
			int repetSend = intent.getExtras().getInt("repetSend");
			long messageId = intent.getExtras().getLong("messageId");
			String message = intent.getExtras().getString("message");
			int cid = intent.getExtras().getInt("cid");
			String commentTime = intent.getExtras().getString("commentTime");
			
			MessagePacket messagePacket = MessageChatActivity.buildMessage(AppConfig.userId, messageId, System.currentTimeMillis(), revicerUserId, 
					AppConfig.userId, nickname, AppConfig.userName, 0, message, 0, commentTime, remarks, cid, 1, 
					isShowTime ? 1 : 0, repetSend, 2);
			
			if(activity.receiverId == revicerUserId) {
				activity.messageStore.markRead(messageId);
				
				messagePacket.setReceiver(1);
				activity.mainEntitys.add(messagePacket);
				if(activity.mainEntitys.size() > activity.pageSize) {
					MessageChatActivity.keepLastPage(activity);
					activity.loadMore();
				}
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.mainEntitys.size()+1);
				activity.loadMore();
			}
		}
		else if(intent.getAction().equals("com.zalsalin.broadcast.response.receive.systemmessage")) {
			
			long messageId = intent.getExtras().getLong("messageId");
			String commentTime = intent.getExtras().getString("commentTime");
			String message = intent.getExtras().getString("message");
			
		}
		else if(intent.getAction().equals("com.zalsalin.broadcast.response.receive.friendmessage")) {
			
			int  revicerUserId = intent.getExtras().getInt("revicerUserId");
			String nickname = intent.getExtras().getString("nickname");
			String remarks = intent.getExtras().getString("remarks");
			// This branch reads repetSend with getByte, so it sees only a byte stored under that
			// key; an int stored there reads as 0.
			byte repetSend = intent.getExtras().getByte("repetSend");
			long messageId = intent.getExtras().getLong("messageId");
			String message = intent.getExtras().getString("message");
			String commentTime = intent.getExtras().getString("commentTime");
			
			// The toast runs before the partner check, so a friend request from any user shows it,
			// even one that never enters this chat.
			AppUtil.showToast(activity, nickname + " 申请与您建立好友关系");
			
			MessagePacket messagePacket = MessageChatActivity.buildMessage(AppConfig.userId, messageId, System.currentTimeMillis(), revicerUserId, 
					AppConfig.userId, nickname, AppConfig.userName, 0, message, 0, commentTime, remarks, 0, 3, 
					isShowTime ? 1 : 0, repetSend, 2);
			
			if(activity.receiverId == revicerUserId) {
				activity.messageStore.markRead(messageId);
				
				messagePacket.setReceiver(1);
				activity.mainEntitys.add(messagePacket);
				if(activity.mainEntitys.size() > activity.pageSize) {
					MessageChatActivity.keepLastPage(activity);
					activity.loadMore();
				}
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.mainEntitys.size()+1);
				activity.loadMore();
			}
		}
		else if(intent.getAction().equals("com.zalsalin.broadcast.response.receive.friendmessage.success")) {
			int  revicerUserId = intent.getExtras().getInt("revicerUserId");
			String nickname = intent.getExtras().getString("nickname");
			String remarks = intent.getExtras().getString("remarks");
			int repetSend = intent.getExtras().getInt("repetSend");
			long messageId = intent.getExtras().getLong("messageId");
			String message = intent.getExtras().getString("message");
			String commentTime = intent.getExtras().getString("commentTime");
			
			// As with the request toast, this shows for any user's accepted request, not only for
			// this chat's partner.
			AppUtil.showToast(activity, "与 " + nickname + " 建立好友关系成功");
			
			MessagePacket messagePacket = MessageChatActivity.buildMessage(AppConfig.userId, messageId, System.currentTimeMillis(), revicerUserId, 
					AppConfig.userId, nickname, AppConfig.userName, 0, message, 0, commentTime, remarks, 0, 4, 
					isShowTime ? 1 : 0, repetSend, 2);
			
			if(activity.receiverId == revicerUserId) {
				activity.messageStore.markRead(messageId);
				
				messagePacket.setReceiver(1);
				activity.mainEntitys.add(messagePacket);
				if(activity.mainEntitys.size() > activity.pageSize) {
					MessageChatActivity.keepLastPage(activity);
					activity.loadMore();
				}
				// The friend-success view appears only for this chat's partner, and before the
				// adapter refresh.
				activity.showFriendSuccess();
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.mainEntitys.size()+1);
				activity.loadMore();
			}
		}
		else if(intent.getAction().equals("com.zalsalin.broadcast.response.sendmessage.success")) {
			long messageId = intent.getExtras().getLong("messageId");
			long tempmessageId = intent.getExtras().getLong("tempMessageId");
			String commentTime = intent.getExtras().getString("commentTime");

			// The store swaps the temporary id for the real one before the list is searched, even
			// when no list packet matches.
			activity.messageStore.replaceMessageId(tempmessageId, messageId);
			
			// groupOld stays -1 when no list packet has the temporary id, which skips the group
			// check below.
			int groupOld = -1;
			for(int i=0; i<activity.mainEntitys.size(); i++) {
				MessagePacket messagePacket = activity.mainEntitys.get(i);
				// The pending packet is the first whose getStart() equals the temporary id. It
				// takes messageId through setTimestamp, total 2, flag byte 0 and the server's
				// commentTime as its title.
				if(messagePacket.getStart() == tempmessageId) {
					messagePacket.setTimestamp(messageId);
					messagePacket.setTotal(2);
					messagePacket.setFlagByte((byte) 0);
					messagePacket.setTitle(commentTime);
					groupOld = messagePacket.getGroup();
					break;
				}
			}
			
			// A confirmed packet of group 4 also brings up the friend-success view.
			if(groupOld == 4) {
				activity.showFriendSuccess();
			}
			
			activity.uiHandler.sendEmptyMessage(502);
		}
		else if(intent.getAction().equals("com.zalsalin.broadcast.response.sendmessage.fail")) {
			int code = intent.getExtras().getInt("code");
		
			// A failure is not tied to one id. Every packet still at total 1 is marked failed in
			// the store and moved to total 3 with flag byte 1, so all pending sends fail together.
			for(int i=0; i<activity.mainEntitys.size(); i++) {
				MessagePacket messagePacket = activity.mainEntitys.get(i);
				if(messagePacket.getTotal() == 1) {
					activity.messageStore.markSendFailed(messagePacket.getStart());
					messagePacket.setTotal(3);
					messagePacket.setFlagByte((byte) 1);
				}
			}
			// One 502 is sent after the loop, even when no packet changed.
			activity.uiHandler.sendEmptyMessage(502);
		}
	}
}
