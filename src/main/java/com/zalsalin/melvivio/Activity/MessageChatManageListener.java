/*
 * Click listener that opens the message management screen for the current partner. It passes
 * receiverId and remark and waits for a result under request code 9004.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class MessageChatManageListener implements OnClickListener {

	final MessageChatActivity activity;
	
	MessageChatManageListener(MessageChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MessageManagementActivity.class);
		intent.putExtra("receiverId", activity.receiverId);
		intent.putExtra("remark", activity.remark);
		activity.startActivityForResult(intent, 9004);
	}
}
