/*
 * Sends the user from the comments screen to the login screen on click; the comments screen is not
 * finished and stays below it.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

//「登录」点击事件
final class LoginClickListener implements android.view.View.OnClickListener {
	final MsgCenerCommentsActivity commentsActivity;

	LoginClickListener(MsgCenerCommentsActivity msgCenerCommentsActivity) {
		commentsActivity = msgCenerCommentsActivity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(commentsActivity, LoginCuiniaoActivity.class);
		commentsActivity.startActivity(intent);
	}
	
}
