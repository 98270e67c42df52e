/*
 * Opens the user detail screen from a ReplyCommentAdapter row, reading the user's id from the
 * PageInfo's total field and the nickname from its tag field.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.data.PageInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

/**
 * 用户详情listener
 *
 */
final class UserDetailClickListener2 implements View.OnClickListener {
	final ReplyCommentAdapter owner;
	private final PageInfo friend;
	UserDetailClickListener2(ReplyCommentAdapter adapter, PageInfo friend) {
		this.owner = adapter;
		this.friend = friend;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, UserDetailActivity.class);
		String url = ApiUrls.userDetailUrl
		+ "?oid=" + AppConfig.userId
		+ "&uid=" + friend.total;
		intent.putExtra("url", url);
		intent.putExtra("userid", friend.total);
		intent.putExtra("nickname", friend.tag);
		// This starts the screen with startActivity rather than for a result, so no result comes
		// back and the context needs no cast.
		owner.context.startActivity(intent);
	}
	
}
