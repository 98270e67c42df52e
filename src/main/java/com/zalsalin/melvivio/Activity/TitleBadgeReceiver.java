package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * The unread badge of a home tab's title (R.id.titleview): any of the three count broadcasts
 * recomputes the four counters, shows their sum (at most 99) or hides the badge at zero.
 */
final class TitleBadgeReceiver extends BroadcastReceiver {
	final Activity activity;

	TitleBadgeReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.zalsalin.broadcast.new.noreadmsg".equals(action)
				|| "com.zalsalin.broadcast.FRIEND_COMMENT_COUNT".equals(action)
				|| "com.zalsalin.broadcast.REPLY_COMMENT_COUNT".equals(action)) {
			ICNTitleView titleView = (ICNTitleView) activity.findViewById(R.id.titleview);
			int count = AppUtil.getUnreadMessageCount(activity) + AppUtil.getFriendCommentCount(activity)
					+ AppUtil.getReplyCommentCount(activity) + AppUtil.getNoticeCount(activity);
			count = count > 99 ? 99 : count;
			if (count > 0) {
				titleView.setBadgeCount(count);
			} else {
				titleView.hideBadge();
			}
		}
	}
}
