/*
 * Click handler that empties the registration screen's password field; the email and nickname
 * fields are left as they are.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearRegPasswordClickListener implements OnClickListener {
	final RegeditActivity activity;
	
	ClearRegPasswordClickListener(RegeditActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.passwordEdit.setText("");
	}
	
}
