/*
 * Click listener that closes the more-settings screen by finishing its activity; the tap itself
 * saves nothing.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreSettingCloseListener implements OnClickListener {
	
	final MoreSettingActivity activity;
	
	MoreSettingCloseListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
