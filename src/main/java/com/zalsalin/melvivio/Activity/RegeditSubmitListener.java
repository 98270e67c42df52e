/*
 * Passes a click on the view it listens to on to the activity's submitForm.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class RegeditSubmitListener implements OnClickListener {
	final RegeditActivity activity;
	RegeditSubmitListener(RegeditActivity activity) {
	    this.activity = activity;
	}
	public void onClick(View v) {
		activity.submitForm();
	}
}
