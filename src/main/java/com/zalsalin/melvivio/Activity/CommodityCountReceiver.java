/*
 * Updates the commodity list's title badge when one of three count broadcasts arrives. It sums
 * unread messages, friend comments, reply comments and the unread count from AppUtil, then caps
 * the total at 99. The badge is hidden when the total is zero or less.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;

final class CommodityCountReceiver extends BroadcastReceiver {

	final CommodityListActivity activity;
	
	CommodityCountReceiver(CommodityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.zalsalin.broadcast.new.noreadmsg".equals(action)
				|| "com.zalsalin.broadcast.FRIEND_COMMENT_COUNT".equals(action)
				|| "com.zalsalin.broadcast.REPLY_COMMENT_COUNT".equals(action)) {
			int msgCount = AppUtil.getUnreadMessageCount(activity)
					+ AppUtil.getFriendCommentCount(activity)
					+ AppUtil.getReplyCommentCount(activity)
					+ AppUtil.getUnreadCount(activity);
			
			// Example: counts 80 and 30 give 110, which is shown as 99.
			msgCount = msgCount > 99 ? 99 : msgCount;
			if (msgCount > 0) {
				activity.titleView.setBadgeCount(msgCount);
			} else {
				activity.titleView.hideBadge();
			}
		}
	}
}
