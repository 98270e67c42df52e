/*
 * Opens UserDetailActivity when a chat row's avatar is tapped, using the user id and nickname the
 * row was bound with. The page URL pairs the signed-in user's AppConfig.userId as oid with the
 * stored id as uid.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

final class ChatAvatarClickListener implements View.OnClickListener {

	private final String nickname;
	private final int userId;

	final ChatListAdapter outer;

	/**
	 * ChatListAdapter passes the packet's page number as the id and its text as the nickname.
	 */
	ChatAvatarClickListener(ChatListAdapter outer2, int i, String s) {
		outer = outer2;
		userId = i;
		nickname = s;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(outer.context, UserDetailActivity.class);
		// For example, userId 42 gives userPageUrl + "?oid=" + userId + "&uid=42".
		intent.putExtra(
				"url",
				(new StringBuilder(String.valueOf(ApiUrls.userPageUrl))).append("?oid=")
						.append(AppConfig.userId).append("&uid=")
						.append(userId).toString());
		intent.putExtra("userid", userId);
		intent.putExtra("nickname", nickname);
		outer.context.startActivity(intent);
	}

}
