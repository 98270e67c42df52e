/*
 * Reacts to notice broadcasts for the notice page. A system-message broadcast asks refreshHandler
 * to reload with what 503, and the special-complete broadcast replays a click on the pending
 * notice. The other matched actions take no action.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoticeBroadcastReceiver extends BroadcastReceiver {
	
	private final NoticePageActivity activity;
	
	NoticeBroadcastReceiver(final NoticePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.zalsalin.broadcast.response.receive.systemmessage")) {
			activity.refreshHandler.sendEmptyMessage(503);
		} else if (action.equals("com.zalsalin.broadcast.response.receive.message")) {
		} else if (action.equals("com.zalsalin.broadcast.response.receive.privatemessage")) {
		}else if (action.equals("com.zalsalin.broadcast.response.receive.friendmessage")) {
		}else if(action.equals("com.zalsalin.broadcast.response.receive.friendmessage.success")){
		}else if(action.equals("com.zalsalin.broadcast.special.complete")){
			// Acts only when a notice was held back in pendingMessage; it is handled as a notice
			// click, and then the tip is hidden.
			if(activity.pendingMessage != null){
				NoticePageActivity.handleNoticeClick(activity, activity.pendingMessage);
				activity.hideTip();
			}
		}
	}
	
	
}
