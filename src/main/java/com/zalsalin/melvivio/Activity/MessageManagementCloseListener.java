/*
 * Click listener that closes the message management screen by finishing its activity when its view
 * is tapped.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MessageManagementCloseListener implements OnClickListener {

	final MessageManagementActivity activity;
	
	MessageManagementCloseListener(MessageManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
