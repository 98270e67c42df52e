/*
 * Starts the login screen over the comments screen when the bound view is tapped; the comments
 * screen stays on the back stack.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class LoginClickListener2 implements View.OnClickListener {
	private final MsgCenerCommentsActivity activity;
	
	LoginClickListener2(final MsgCenerCommentsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, LoginCuiniaoActivity.class);				
		activity.startActivity(intent);
	}
}
