/*
 * Keeps the two comment tab labels in step with stored unread counts. On either of two broadcast
 * actions it reads the matching count from AppUtil and writes it, in parentheses, onto the tab bar
 * of the activity it was built with.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.zalsalin.melvivio.util.AppUtil;

//评论数量刷新事件
final class CommentCountReceiver extends BroadcastReceiver {
	final MsgCenerCommentsActivity commentsActivity;

	CommentCountReceiver(MsgCenerCommentsActivity msgActivity) {
		commentsActivity = msgActivity;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int count;
		if (action.equals("com.zalsalin.broadcast.REPLY_COMMENT_COUNT")) {
			// 更新 回复我的 标签
			count = AppUtil.getReplyCommentCount(context);
			// Caps the label at 99, so a stored count of 150 shows as "(99)" and 7 shows as "(7)".
			// Any other action leaves both labels unchanged.
			count = count <= 99 ? count : 99;
			AppUtil.setTabLabel(commentsActivity.tabSwitcher.getTabBar(), "回复我的",
					"(" + count + ")");
		} else if (action.equals("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT")) {
			// 更新 好友评论 标签
			count = AppUtil.getFriendCommentCount(context);
			count = count <= 99 ? count : 99;
			AppUtil.setTabLabel(commentsActivity.tabSwitcher.getTabBar(), "好友评论",
					"(" + count + ")");
		}
	}

}
