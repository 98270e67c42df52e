/*
 * Runs on the handler's looper and applies the chat screen's message codes by changing the
 * activity's shared fields directly: message store, packet list, adapter, list view and paging
 * counter. Case 500 creates the ImManager store if it is missing and then asks the worker handler
 * for code 504. Cases 502, 503 and 580 build or refresh the list adapter once data has loaded.
 * Codes 214 to 217 copy, resend, delete or refresh, and each of them clears AppUtil.chatBusy when
 * it is done.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.adapter.ChatListAdapter;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.melvivio.plug.im.ImManager;
import com.melvivio.plug.im.ImPayload;
import com.melvivio.plug.im.MessagePacket;

final class ChatMessageHandler extends Handler {
	
	private final MessageChatActivity activity;

	ChatMessageHandler(MessageChatActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 500:
			{
				if(activity.messageStore == null)
				{
					activity.messageStore = new ImManager(activity);
				}
				
				activity.workerHandler.sendEmptyMessage(504);
				break;
			}
			case 104:
			{
				activity.listView.setSelection(activity.mainEntitys.size() + 1);
				break;
			}
			case 8:
			{
				activity.showHintLayout();
				break;
			}
			case 9:
			{
				activity.hideHintLayout();
				AppUtil.showToast(activity, (String)msg.obj);
				break;
			}
			case 214://文本消息复制到剪切板
			{
				final int index = msg.arg1;
				// Takes the text of the first item of the packet at arg1, so that item must be an
				// ImPayload or the cast throws.
				AppUtil.copyToClipboard(((ImPayload)(activity.mainEntitys.get(index)).getItems().get(0)).getText(), activity);
				AppUtil.showToast(activity, "文字已复制到剪切板");
				AppUtil.chatBusy = false;
				break;
			}
			case 215://重新发送消息
			{
				final int index = msg.arg1;
				MessagePacket packet = activity.mainEntitys.get(index);
				int flag = packet.getFlagByte();
					// Only packets whose flag byte is 1 are resent; any other packet just clears
					// the busy flag.
					if(flag == 1)
					{
						// The store is marked by the packet's start value, and total is set to 1
						// before the refresh so the row redraws in its new state.
						activity.messageStore.markResending(packet.getStart());
						packet.setTotal(1);
						activity.adapter.notifyDataSetChanged();
						activity.listView.setSelection(activity.mainEntitys.size() + 1);
						//重新发送
						Message m = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putInt("type", packet.getGroup());
						// The start value goes out as tempmessageid, and repeat 1 tells the worker
						// this is a resend, unlike the 0 sent by the send button.
						bundle.putLong("tempmessageid", packet.getStart());
						bundle.putString("msg",  ((ImPayload)packet.getItems().get(0)).getText());
						bundle.putInt("repeat",1);
						m.what = 510;
						m.setData(bundle);
						activity.workerHandler.sendMessage(m);
					}
				AppUtil.chatBusy = false;
				break;
			}
			case 216://删除消息
			{
				final int index = msg.arg1;
				MessagePacket packet = activity.mainEntitys.get(index);
				boolean flag = false;
				// The send count picks the delete key: 1 deletes by temp id and 2 by timestamp;
				// any other count leaves flag false, so the row stays.
				if(packet.getSendCount() == 1)
				{
					flag = activity.messageStore.deleteByTempId(packet.getStart());
				}
				else if(packet.getSendCount() == 2)
				{
					flag = activity.messageStore.deleteByTimestamp(packet.getTimestamp());
				}
				// The row leaves the list only after the store reports that the delete succeeded.
				if(flag)
				{
					activity.mainEntitys.remove(packet);
					activity.adapter.notifyDataSetChanged();
					activity.listView.setSelection(activity.mainEntitys.size() + 1);
				}
				AppUtil.chatBusy = false;
				break;
			}
			case 217:
			{
				if(activity.adapter != null)
				{
					activity.adapter.notifyDataSetChanged();
				}
				AppUtil.chatBusy = false;
				break;
			}
			case 502:
				{
					// On the first load the list is reversed before the adapter is built and
					// attached; later loads only refresh it, and both paths then continue with
					// loadMore.
					if(activity.adapter == null)
					{
						activity.reverseList(activity.mainEntitys);
						activity.showFriendTip();
						activity.adapter = new ChatListAdapter(activity.mainEntitys,activity,activity.uiHandler);
						activity.listView.setBaseAdapter(activity.adapter);
						activity.listView.showDone();
						activity.listView.setSelection(activity.mainEntitys.size() + 1);
					}
					else
					{
						activity.adapter.notifyDataSetChanged();
					}
					activity.loadMore();
					break;
				}
			case 503:
				{
					
					activity.adapter.notifyDataSetChanged();
					activity.listView.showDone();
					activity.loadMore();
					break;
				}
			case 580 :
			{
				// pageIndex counts arrivals of 580, and only the second one rebuilds the adapter:
				// 0 -> 1 does nothing, while 1 -> 2 resets the counter to 0 and attaches a new
				// adapter.
				activity.pageIndex = activity.pageIndex + 1;
				if(activity.pageIndex == 2)
				{
					activity.pageIndex = 0;
					activity.adapter = new ChatListAdapter(activity.mainEntitys,activity,activity.uiHandler);
					activity.listView.setBaseAdapter(activity.adapter);
					activity.listView.showDone();
					activity.listView.setSelection(activity.mainEntitys.size() + 1);
					Logger.log("MessageChatActivity", "下载完毕，更新缓存头像");
				}
				break;
			}
			case 590:
			{
				activity.tipText.setText("");
				activity.tipBar.setVisibility(View.GONE);
			}
			default:
				break;
		}		
	}

}
