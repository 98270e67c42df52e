/*
 * Empties the phoneEdit field of the phone registration screen when the view it listens to is
 * clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PhoneRegisterClearFieldTwoListener implements OnClickListener {
	final PhoneRegisterActivity activity;
	PhoneRegisterClearFieldTwoListener(PhoneRegisterActivity activity) {
	    this.activity = activity;
	}
	public void onClick(View v) {
		activity.phoneEdit.setText("");
	}
}
