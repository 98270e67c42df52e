/*
 * Click handler that blanks the registration screen's email field by setting its text to an empty
 * string.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearEmailClickListener implements OnClickListener {
	final RegeditActivity activity;
	
	ClearEmailClickListener(RegeditActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.emailEdit.setText("");
	}
	
}
