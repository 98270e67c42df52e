/*
 * Starts the invite screen for a row that cannot be added as a friend, passing the row's label as
 * the nickname and its sequence value as the uid.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.InviteWeiboActivity;
import com.zalsalin.melvivio.model.Option;

final class InviteClickListener implements View.OnClickListener {

	private final Option user;

	final FriendAdapter owner;

	InviteClickListener(FriendAdapter owner, Option user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.context, InviteWeiboActivity.class);
		intent.putExtra("sinaNickName", user.label);
		intent.putExtra("sinaUid", user.sequence);
		owner.context.startActivity(intent);
	}


}
