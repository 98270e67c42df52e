/*
 * Click listener that starts the login activity from the message list. It uses startActivity, so
 * no result comes back to this screen.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class MessagePageLoginListener implements OnClickListener {
	
	final MessagePageActivity activity;
	
	MessagePageLoginListener(MessagePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, LoginCuiniaoActivity.class);
		activity.startActivity(intent);
	}
}
