/*
 * Send-button handler for the chat screen. It reads the input, caps it at 500 characters, saves it
 * to the message store, appends a matching packet to the list and hands the text to the worker
 * handler as code 510. The new message's group-send type comes from the last packet in the list,
 * or from the activity's chat fields when the list is empty. Empty input only shows a toast.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Date;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.melvivio.plug.im.MessagePacket;

final class ChatSendClickListener implements OnClickListener {
	
	private final MessageChatActivity activity;

	ChatSendClickListener(MessageChatActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String msg = activity.inputEdit.getText().toString();
		
		if(!msg.equals(""))//发送文本内容不为空
		{
				// Longer text is cut to its first 500 characters, so 620 characters become 500.
				if(msg.length() > 500)
				{
					msg = msg.substring(0, 500);
				}
				
				//获取最后一条记录
				MessagePacket mp = null;
				int group = 0;
				int sendcount = 0;
				int total = 0;
				String time = "";
				// The last row supplies group, send count, total and the title time; with no rows,
				// the activity's chatSource, chatType, chatState and chatTime are used instead.
				if(activity.mainEntitys.size() > 0)
				{
					mp = activity.mainEntitys.get(activity.mainEntitys.size() - 1);
					group = mp.getGroup();
					sendcount = mp.getSendCount();
					total = mp.getTotal();
					time = mp.getTitle();
				}
				else
				{
					group = activity.chatSource;
					sendcount = activity.chatType;
					total = activity.chatState;
					time = activity.chatTime;
				}
				// what this user sends is a row of this user's (1), whatever row the chat opened on
				MessageChatActivity.resetChatType(activity);
				String digest = MessageChatActivity.currentTime();
				long timeStamp = System.currentTimeMillis();//使用当前时间戳

				//隐藏提示条
				activity.hideTipBar();
				
				//重新计算群发类型
				if(group == 0 || group == 1)
				{
					// Groups 0 and 1 carry over. Group 3 with send count 2 becomes 4, and
					// otherwise stays 3. Group 4 becomes 0 when the send count is 2, or when the
					// count is 1 and total is 2; for example, group 4, count 1, total 2 gives 0.
					// Any other case keeps the current chatSource.
					activity.chatSource = group;
				}
				else if(group == 3)
				{
					if(sendcount == 1)
					{
						activity.chatSource = group;
					}
					else if(sendcount == 2)
					{
						activity.chatSource = 4;
					}
					else
					{
						activity.chatSource = 3;//维持现状
					}
				}
				else if(group == 4)
				{
					if(sendcount == 1)
					{
						if(total == 2)
						{
							activity.chatSource = 0;
						}
						else
						{
							activity.chatSource = group;
						}
					}
					else if(sendcount == 2)
					{
						activity.chatSource = 0;
					}
				}
				
				int state = 0;
				try 
				{
					// state becomes 1 when the last message time is more than 30 minutes
					// (1,800,000 ms) old; an unparsable or empty time throws, is caught, and
					// leaves state at 0.
					Date messageDate = activity.dateFormat.parse(time);
					if(System.currentTimeMillis() > (messageDate.getTime() + 30 * 60 * 1000))//超过30分钟 
					{
						state = 1;
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
				// The same timeStamp goes to the store, to the packet and to the 510 bundle as
				// tempmessageid.
				activity.messageStore.saveMessage(AppConfig.userId, 0L, timeStamp, AppConfig.userId, activity.receiverId, AppConfig.userName, 
						activity.receiverName, 1, msg, 1, digest,
						activity.remark, 0L, activity.chatSource, state, 0, 0);
				MessagePacket packet = MessageChatActivity.buildMessage(AppConfig.userId, 0L, timeStamp, AppConfig.userId, 
						activity.receiverId, AppConfig.userName, activity.receiverName, 1, msg, 1,
						digest , activity.remark, 0L, activity.chatSource, state, 0, activity.chatType);
				
				activity.mainEntitys.add(packet);
				
					//缓存消息超过pageSize大小
					if(activity.mainEntitys.size() > activity.pageSize)
					{
						MessageChatActivity.keepLastPage(activity);
						// 加载更多聊天记录
						activity.loadMore();
					}
					
					activity.adapter.notifyDataSetChanged();//更新列表
					activity.inputEdit.setText("");//清空输入窗口
					activity.listView.setSelection(activity.mainEntitys.size() + 1);//滚动到列表底部
					
					Message m = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putInt("type", activity.chatSource);
					bundle.putLong("tempmessageid",timeStamp);
					bundle.putString("msg", msg);
					// repeat 0 marks a first send; the resend path in ChatMessageHandler sends 1.
					bundle.putInt("repeat", 0);
					m.what = 510;
					m.setData(bundle);
					activity.workerHandler.sendMessage(m);
		}
		else
		{
			AppUtil.showToast(activity, "发送内容不能为空");
		}
	}

}
