/*
 * Handles a tap on a FriendInviteAdapter row's action, choosing by the card's level: -1 opens the
 * invite screen, 0 posts message 112 to the adapter's handler, and 1 opens the profile screen. In
 * levels 0 and 1 the card's email field holds the numeric user id and its phone field the
 * nickname, as the parsing below shows.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.Activity.InviteFriendsActivity;
import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.model.UserCard;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.Logger;

final class ContactActionClickListener implements View.OnClickListener {
	
	private final int position;
	
	final FriendInviteAdapter adapter;
	
	ContactActionClickListener(FriendInviteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View arg0) {
		// Looked up by position when the tap happens, not when the listener is built.
		UserCard uc = adapter.itemAt(position);
		switch (uc.getLevel()) {
		case -1: {
			Intent intent = new Intent(adapter.context, InviteFriendsActivity.class);
			intent.putExtra("userName", AppConfig.userName);
			intent.putExtra("name", uc.getName());
			// The card's avatar value is sent under the "number" key.
			intent.putExtra("number", uc.getAvatar());
			adapter.context.startActivity(intent);
			break;
		}
		case 0: {
			Logger.log("wxh", "nickName = " + uc.getPhone());
			// Integer.parseInt throws NumberFormatException if the email field is not a decimal
			// integer, here before any message is built.
			Logger.log("wxh", "uid = " + Integer.parseInt(uc.getEmail()));
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putInt("uid", Integer.parseInt(uc.getEmail()));
			data.putString("nickname", uc.getPhone());
			msg.setData(data);
			// FriendActionClickListener sends the same code 112 with uid and nickname keys, plus
			// an isblack value.
			msg.what = 112;

			adapter.handler.sendMessage(msg);
			break;
		}
		case 1: {
			// Both oid and uid are the card's own id here, where the other profile listeners use
			// AppConfig.userId as oid. For example, id 7 gives userPageUrl + "?oid=7&uid=7".
			// Inserting into an empty builder just yields the same string.
			String url = (new StringBuilder()).insert(
					0,
					(new StringBuilder(String.valueOf(ApiUrls.userPageUrl))).append("?oid=")
							.append(uc.getEmail()).append("&uid=")
							.append(uc.getEmail()).toString()).toString();
			Intent intent = new Intent(adapter.context, UserDetailActivity.class);
			intent.putExtra("userid", Integer.parseInt(uc.getEmail()));
			intent.putExtra("nickname", uc.getPhone());
			intent.putExtra("url", url);
			adapter.context.startActivity(intent);
			break;
		}
		// Any other level does nothing.
		default:
			break;
		}

	}

}
