/*
 * Opens the profile screen for a contact row, passing the page URL, user id and nickname. It is
 * started for a result with request code 100, so the result returns to ContactsPageActivity.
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

final class ContactClickListener implements View.OnClickListener {
	private final UserInfo contact;

	final ContactsAdapter outer;

	ContactClickListener(ContactsAdapter outer2, UserInfo userInfo) {
		outer = outer2;
		contact = userInfo;
	}

	@Override
	public final void onClick(View v) {
		// For example, uid 42 gives userPageUrl + "?oid=" + userId + "&uid=42".
		String url = ApiUrls.userPageUrl + "?oid=" + AppConfig.userId + "" + "&uid="
				+ contact.userId;
		Logger.log("WXH", "pageUrl = " + url);
		// userPage is only logged; the URL is built from the two ids instead.
		Logger.log("WXH", "userPage = " + contact.userPage);
		// The adapter's context must be a ContactsPageActivity, since the launch below casts it
		// and throws ClassCastException otherwise.
		Intent intent = new Intent(outer.context, UserDetailActivity.class);
		intent.putExtra("url", url);
		Logger.log("lyb", "click userid = " + contact.userId);
		intent.putExtra("userid", contact.userId);
		intent.putExtra("nickname", contact.username);
		((ContactsPageActivity) outer.context)
				.startActivityForResult(intent, 100);
	}

}
