/*
 * Click handler that marks sent false before finishing the say-hi screen, so a cancel leaves
 * nothing flagged for sending.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SayhiCancelClickListener implements OnClickListener {
	final SayhiPageActivity activity;
	
	SayhiCancelClickListener(SayhiPageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.sent = false;
		activity.finish();
	}
	
}
