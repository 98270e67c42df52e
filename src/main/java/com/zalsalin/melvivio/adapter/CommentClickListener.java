/*
 * Handles a tap on a comment row's text. A logged-in user (userId not -1 and userState 1) has the
 * row's ContentInfo posted to the adapter's handler with what 9008 and arg1 1. Anyone else is sent
 * to LoginCuiniaoActivity.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.Activity.LoginCuiniaoActivity;
import com.zalsalin.melvivio.model.ContentInfo;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.PointStatistics;

final class CommentClickListener implements View.OnClickListener {
	private final ContentInfo info;

	final CommentRelatedAdapter adapter;

	CommentClickListener(CommentRelatedAdapter p_adapter, ContentInfo p_commentInfo) {
		adapter = p_adapter;
		info = p_commentInfo;
	}

	@Override
	public void onClick(View v) {
		// Clickability is dropped while the branch runs and restored before returning. Both steps
		// happen inside this one call, so the view is clickable again once onClick ends.
		v.setClickable(false);
		
		if (AppConfig.userId != -1 && AppConfig.userState == 1) {
			Message msg = new Message();
			msg.what = 9008;
			msg.obj = info;
			msg.arg1 = 1;
			adapter.handler.sendMessage(msg);
		} else {
			// 未登录状态
			Intent intent = new Intent(adapter.context, LoginCuiniaoActivity.class);
			adapter.context.startActivity(intent);
		}
		v.setClickable(true);
		// Runs for both the logged-in and the login branch, with the item's getUpdateTime() as the
		// recorded value.
		PointStatistics.getInstance().recordEventLong("3535", adapter.context, info.getUpdateTime(), false);
	}
}
