/*
 * Click listener that calls showDialog(0), so the activity's own dialog handling for id 0 decides
 * what appears.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreSettingDialogListener implements OnClickListener {

	final MoreSettingActivity activity;
	
	MoreSettingDialogListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
