/*
 * Turns messages posted to the add-friend screen's handler into changes on the owning
 * AddFriendActivity, chosen by msg.what. Code 8 shows loading, and 9 hides it and toasts the
 * string in msg.obj. Code 112 routes a user by its blacklist flag. Code 6 carries a response body,
 * and msg.arg1 decides how its bytes are used; a content_type other than text/json only dismisses
 * loading.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.util.Logger;

final class AddFriendHandler extends Handler {
	final AddFriendActivity activity;
	
	AddFriendHandler(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 8:
			activity.showLoading();
			break;
		case 6:
			activity.dismissLoading();
			String received_content_type = msg.getData().getString("content_type");
			if("text/json".equals(received_content_type)){
				
				switch(msg.arg1){
				case 0:
					// arg1 0 replaces friendList with the parsed bytes and resets pageIndex to 0.
					// It then rebinds the adapter and installs a scroll listener that holds this
					// handler.
					activity.friendList = activity.parseFriends((byte[]) msg.obj);
					activity.pageIndex = 0;
					activity.adapter.setData(activity.friendList);
					activity.listView.setAdapter(activity.adapter);
					activity.listView.setOnScrollListener(new AddFriendScrollListener(this));
					break;
				case 1:
					// arg1 1 appends the next page to friendList, refreshes the existing adapter
					// in place and ends the load-more state.
					activity.appendFriends((byte[]) msg.obj);
					activity.adapter.setData(activity.friendList);
					activity.adapter.notifyDataSetChanged();
					activity.finishLoadMore();
					break;
				case 2:
					Flag flag = UserDetailActivity.parseButtonResult((byte[]) msg.obj, "");
					if (flag.enabled) {
						int type = msg.getData().getInt("tag");
						String url = msg.getData().getString("mUrl");
						// The nickname is the text between ?nickname= and &uid= in the request
						// URL, URL-decoded before it is used to start the chat.
						url = AppUtil.substringBetween(url, "?nickname=", "&uid=");
						String nickname = AppUtil.urlDecode(url);
						Logger.log("nick", "nickname =" + nickname);
						activity.startChat(type, nickname);
					}else{
						Toast.makeText(activity, flag.message, Toast.LENGTH_SHORT).show();
						// A refused chat toasts the server's message and sets the shared
						// ChatUtil.chatFailed flag.
						ChatUtil.chatFailed = true;
					}
					break;
				case 3:
					ChatUtil.handleChatMessage(activity, msg);
					break;
				default:
					break;
				}
			}
			break;
		case 112:
			int type = msg.getData().getInt("uid");
			int isBlack = msg.getData().getInt("isblack");
			String nickname_1 = msg.getData().getString("nickname");

			if (isBlack == UserInfo.black) {
				activity.handleBlackUser(type, nickname_1);
			} else {
				activity.handleNormalUser(type, nickname_1);
			}

			break;
		case 9:
			// arg1 2 and 3 are the values the code-6 branch uses for chat, so an error on those
			// requests also marks chatFailed.
			if (msg.arg1 == 2 || msg.arg1 == 3) {
				ChatUtil.chatFailed = true;
			}
			activity.dismissLoading();
			AppUtil.showToast(activity.getApplicationContext(), (String) msg.obj);
			break;
		default:
			break;
		}
	}
	
	
}
