/*
 * Dialog button listener that starts the login activity from the stored context, whichever button
 * was pressed; it neither inspects nor dismisses the dialog itself.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalsalin.melvivio.Activity.LoginCuiniaoActivity;

final class LoginRedirectListener implements
		android.content.DialogInterface.OnClickListener {
	private final Context context;

	LoginRedirectListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(context, LoginCuiniaoActivity.class);
		context.startActivity(intent);
	}
}
