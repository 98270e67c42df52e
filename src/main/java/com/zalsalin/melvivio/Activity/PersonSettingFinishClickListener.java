/*
 * Closes the personal settings screen when the bound view is tapped.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class PersonSettingFinishClickListener implements View.OnClickListener {
	private final Activity activity;
	
	PersonSettingFinishClickListener(final Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
