/*
 * When the logout dialog's positive button is pressed, sends the logout request that the settings
 * activity builds, and delivers the response to that activity's handler.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LogoutDialogClickListener parent;
	LogoutConfirmListener(LogoutDialogClickListener parent) {
       this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		new HttpRequestTask(parent.activity, parent.activity.handler, 0, (byte) 0).request(parent.activity.buildProfileUrl(ApiUrls.LOGOUT_URL), 0, 101);
	}
}
