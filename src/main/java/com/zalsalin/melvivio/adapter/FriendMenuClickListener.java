/*
 * Sends a message with code 112 to the adapter's handler when a friend row's status view is
 * tapped, carrying the friend's uid, isblack value and nickname in its Bundle for that handler to
 * act on.
 */
package com.zalsalin.melvivio.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.data.UserInfo;

/**
 * 点击listener 更多功能
 *
 */
 final class FriendMenuClickListener implements View.OnClickListener {
	private final UserInfo friend;
	final FriendListAdapter2 owner;
	FriendMenuClickListener(FriendListAdapter2 adapter,UserInfo friend) {
		this.owner = adapter;
		this.friend = friend;
	}
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("uid", friend.userId);
		data.putInt("isblack", friend.isBlack);
		data.putString("nickname", friend.username);
		msg.setData(data);
		msg.what = 112;
		owner.handler.sendMessage(msg);
	}
	
}
