/*
 * Handles a tap on a comment row's container. A logged-in user (userId not -1 and userState 1) has
 * the row's ContentInfo sent to the adapter's handler with what 9008 and arg1 1. Otherwise
 * LoginCuiniaoActivity is started.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.Activity.LoginCuiniaoActivity;
import com.zalsalin.melvivio.model.ContentInfo;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.PointStatistics;

final class MessageClickListener implements View.OnClickListener {
	private final ContentInfo info;

	final CommentRelatedAdapter adapter;

	MessageClickListener(CommentRelatedAdapter p_adapter, ContentInfo p_commentInfo) {
		adapter = p_adapter;
		info = p_commentInfo;
	}

	@Override
	public void onClick(View v) {
		// The view is disabled and re-enabled within this single call, so it is clickable again as
		// soon as onClick returns.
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
		// Recorded after either branch, using the item's getUpdateTime() as the event value.
		PointStatistics.getInstance().recordEventLong("3535", adapter.context, info.getUpdateTime(), false);
	}
}
