/*
 * Broadcast receiver holding the comment page activity it was created for.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CommentReceiver extends BroadcastReceiver {
	
	final CommentPageActivity_A activity;
	
	CommentReceiver(CommentPageActivity_A activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
