package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.LoginCuiniaoActivity;
import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.model.ContentInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

/**
 * Opens the comment author's detail page when logged in, otherwise the login screen.
 */
final class UserDetailClickListener implements View.OnClickListener {
	private final ContentInfo info;

	final CommentRelatedAdapter adapter;

	UserDetailClickListener(CommentRelatedAdapter p_adapter, ContentInfo p_commentInfo) {
		adapter = p_adapter;
		info = p_commentInfo;
	}

	@Override
	public void onClick(View v) {

		if (AppConfig.userId != -1 && AppConfig.userState == 1) {
			// 登录的情况下。
			// 封装URL。
			String url = ApiUrls.userDetailUrl + "?oid=" + AppConfig.userId
					+ "&uid=" + info.getSize();
			Intent intent = new Intent(adapter.context, UserDetailActivity.class);
			// The URL carries userId as oid and getSize() as uid. The userid extra is read
			// as an int, so the value is cast.
			intent.putExtra("userid", (int) info.getSize());
			intent.putExtra("nickname", info.getCover());
			intent.putExtra("url", url);
			adapter.context.startActivity(intent);
		} else {
			// 未登录状态
			Intent intent = new Intent(adapter.context, LoginCuiniaoActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
