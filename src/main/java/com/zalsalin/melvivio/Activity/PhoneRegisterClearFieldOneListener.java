/*
 * Empties the codeEdit field of the phone registration screen when the view it listens to is
 * clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PhoneRegisterClearFieldOneListener implements OnClickListener {
	final PhoneRegisterActivity activity;
	PhoneRegisterClearFieldOneListener(PhoneRegisterActivity activity) {
	    this.activity = activity;
	}
	public void onClick(View v) {
		activity.codeEdit.setText("");
	}
}
