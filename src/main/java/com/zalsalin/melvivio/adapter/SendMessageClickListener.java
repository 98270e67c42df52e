/*
 * On click, packs the row user's id and nickname into a Bundle and sends it to the adapter's
 * handler.
 */
package com.zalsalin.melvivio.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.data.UserInfo;

final class SendMessageClickListener implements View.OnClickListener{
	private final UserInfo user;
	final ContactListAdapter adapter;	
	
    SendMessageClickListener(ContactListAdapter apt, UserInfo user) {
		this.adapter = apt;
		this.user = user;
	}
	
	public final void onClick(View view) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("uid", user.userId);
		bundle.putString("nickname", user.username);
		msg.setData(bundle);
		// The handler recognises this request by what == 113, so that code must match on both
		// sides.
		msg.what = 113;
		adapter.handler.sendMessage(msg);
	}
}
