/*
 * Closes the registration screen when the view it listens to is clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class RegeditBackListener implements OnClickListener {
	final RegeditActivity activity;
	RegeditBackListener(RegeditActivity activity) {
	    this.activity = activity;
	}
	public void onClick(View v) {
		activity.finish();
	}
}
