/*
 * Opens the user detail page for one contact in the contacts list. It passes the detail URL built
 * from the current user and the contact, plus the contact's id and nickname.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.ContactsPageActivity;
import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.Logger;

final class ContactDetailClickListener implements View.OnClickListener {
	final ContactsAdapter2 outer;
	private final UserInfo contact;

	ContactDetailClickListener(final ContactsAdapter2 outer, final UserInfo contact) {
		this.outer = outer;
		this.contact = contact;
	}

	@Override
	public final void onClick(final View v) {
		// The query uses AppConfig.userId as oid and the contact's id as uid.
		Intent intent2 = new Intent(outer.context, UserDetailActivity.class);
		intent2.putExtra("url", ApiUrls.userDetailUrl + "?oid="
				+ AppConfig.userId + "&uid=" + contact.userId);
		Logger.log("lyb", "click userid = " + contact.userId);
		// The launch casts the adapter's context to ContactsPageActivity and uses request code
		// 100, so the adapter must be created with that activity.
		intent2.putExtra("userid", contact.userId);
		intent2.putExtra("nickname", contact.username);
		((ContactsPageActivity) outer.context).startActivityForResult(
				intent2, 100);
	}
}
