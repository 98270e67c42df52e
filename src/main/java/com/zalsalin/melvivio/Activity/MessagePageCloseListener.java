/*
 * Click listener whose only job is to finish the message list activity, closing that screen on
 * tap.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MessagePageCloseListener implements OnClickListener {
	
	final MessagePageActivity activity;
	
	MessagePageCloseListener(MessagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
