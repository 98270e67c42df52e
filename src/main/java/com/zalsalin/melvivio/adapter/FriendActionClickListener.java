/*
 * Posts message 112 to the FriendListAdapter's handler when a friend row's action text is tapped.
 * The data bundle carries the user id, the relation as "isblack" and the nickname.
 */
package com.zalsalin.melvivio.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.data.UserInfo;

final class FriendActionClickListener implements View.OnClickListener {

	private final UserInfo friendItem;

	final FriendListAdapter outer;

	FriendActionClickListener(FriendListAdapter outer2, UserInfo userInfo) {
		this.outer = outer2;
		friendItem = userInfo;
	}

	@Override
	public final void onClick(View arg0) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("uid", friendItem.userId);
		data.putInt("isblack", friendItem.relation);
		data.putString("nickname", friendItem.username);
		msg.setData(data);
		msg.what = 112;

		outer.handler.sendMessage(msg);
	}

}
