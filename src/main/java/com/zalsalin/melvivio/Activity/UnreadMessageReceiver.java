package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class UnreadMessageReceiver extends BroadcastReceiver {
	final MainNavigationActivityA activity;
	UnreadMessageReceiver(final MainNavigationActivityA act)
	{
		activity=act;
	}
	public void onReceive(final Context arg0, final Intent intent) {
		String action = intent.getAction();
		if ("com.zalsalin.broadcast.new.noreadmsg".equals(action) ||
				"com.zalsalin.broadcast.FRIEND_COMMENT_COUNT".equals(action) ||
				"com.zalsalin.broadcast.REPLY_COMMENT_COUNT".equals(action)) {
			int feedbackCount = AppUtil.getFeedbackCount(activity);
			int fansCount = AppUtil.getFansCount(activity);
			int praiseCount = AppUtil.getPraiseCount(activity);
			int commentCount = AppUtil.getCommentCount(activity);
			int totalMsgCount = feedbackCount + fansCount + praiseCount
					+ commentCount;
			int displayCount = totalMsgCount > 99 ? 99 : totalMsgCount;
			if (displayCount > 0) {
				activity.hasNewMessages = true;
				activity.noticeButton.setVisibility(View.VISIBLE);
			} else {
				activity.hasNewMessages = false;
				activity.noticeButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
