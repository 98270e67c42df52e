package com.zalsalin.melvivio.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.data.UserInfo;

final class ContactMessageClickListener implements View.OnClickListener {
	final ContactsAdapter2 outer;
	private final UserInfo contact;

	ContactMessageClickListener(final ContactsAdapter2 outer,
			final UserInfo contact) {
		this.outer = outer;
		this.contact = contact;
	}

	@Override
	public final void onClick(final View v) {
		// Message 111 (a friend request, ContactsPageHandler) carries the contact's uid and nickname
		// in its data bundle for the adapter's handler.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("uid", contact.userId);
		data.putString("nickname", contact.username);
		msg.setData(data);
		msg.what = 111;
		outer.handler.sendMessage(msg);
	}
}
