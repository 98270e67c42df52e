/*
 * Opens the detail page of a user already added as a friend, passing the numeric user id, nickname
 * and a detail URL built from the signed-in user id and the row's tag.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.model.Option;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

final class ProfileClickListener implements View.OnClickListener {

	private final Option user;

	final FriendAdapter owner;

	ProfileClickListener(FriendAdapter owner, Option user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public final void onClick(View view) {
		String url = ApiUrls.userDetailUrl + "?oid=" + AppConfig.userId + "&uid=" + user.tag;
		Intent intent = new Intent(owner.context, UserDetailActivity.class);
		// The tag is parsed as an int here, so a non-numeric tag throws NumberFormatException even
		// though the URL was already built.
		intent.putExtra("userid", Integer.parseInt(user.tag));
		intent.putExtra("nickname", user.suffix);
		intent.putExtra("url", url);
		owner.context.startActivity(intent);
	}
}
