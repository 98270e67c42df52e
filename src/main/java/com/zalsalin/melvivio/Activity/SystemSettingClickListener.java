/*
 * Click handler that opens SystemSettingActivity from the settings screen with an explicit intent
 * and no extras, using plain startActivity so no result comes back.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class SystemSettingClickListener implements OnClickListener {
	final SettingActivity activity;
	
	SystemSettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent  = new Intent(activity, SystemSettingActivity.class);
		activity.startActivity(intent);
	}
	
}
