/*
 * Broadcast receiver tied to a MessageCenterActivity. On any of its three actions it rereads four
 * counts through AppUtil and passes them to updateBadges; every other action is ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * Refreshes the badges on any of three count broadcasts. The comment badge sums friend comments and
 * replies, e.g. 2 + 3 shows 5.
 */
final class MessageCountReceiver extends BroadcastReceiver {
	
	private final MessageCenterActivity activity;
	
	MessageCountReceiver(MessageCenterActivity fragment) 
	{
		super();
		this.activity = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		
		// The constant is on the left of equals, so a null action just fails all three checks.
		if("com.zalsalin.broadcast.new.noreadmsg".equals(action) ||
		   "com.zalsalin.broadcast.FRIEND_COMMENT_COUNT".equals(action) ||
		   "com.zalsalin.broadcast.REPLY_COMMENT_COUNT".equals(action)
		  )
		{
			int numb = AppUtil.getUnreadMessageCount(activity);
			int numfriend = AppUtil.getFriendCommentCount(activity);
			int reply = AppUtil.getReplyCommentCount(activity);
			int notice = AppUtil.getNoticeCount(activity);
			// Arguments go in the order unread messages, notices, then the combined comment count.
			activity.updateBadges(numb,notice,numfriend + reply);
		}
		
	}

}
