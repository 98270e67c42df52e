/*
 * Opens the verification request page for a non-friend row: it builds a verify URL from the
 * signed-in user id and the row's numeric id, then starts that page for a result with request code
 * 9001. The adapter's context must be an AddWeiboFriend_result activity, or the cast fails.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.AddWeiboFriend_result;
import com.zalsalin.melvivio.Activity.SayhiPageActivity;
import com.zalsalin.melvivio.model.Option;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

final class AddFriendClickListener implements View.OnClickListener {

	private final Option user;

	final FriendAdapter owner;

	AddFriendClickListener(FriendAdapter owner, Option user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.context, SayhiPageActivity.class);
		// user.tag must hold a decimal integer, or parseInt throws NumberFormatException.
		int uid = Integer.parseInt(user.tag);
		// With uid 42 the URL is verifyUrl followed by "?oid=", the current user id, and
		// "&uid=42".
		intent.putExtra("url", ApiUrls.verifyUrl + "?oid=" + AppConfig.userId + "&uid=" + uid);// 请求的参数并组成url
		intent.putExtra("title", "申请验证");
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", user.suffix);
		((AddWeiboFriend_result) owner.context).startActivityForResult(intent, 9001);
	}
}
