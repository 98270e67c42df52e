/*
 * Click listener that opens the education chooser with the current education value as an extra. It
 * waits for that screen's result under request code 108.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class MoreSettingEducationListener implements OnClickListener {

	final MoreSettingActivity activity;
	
	MoreSettingEducationListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, EducationActivity.class);
		intent.putExtra("education", activity.education);
		activity.startActivityForResult(intent, 108);
	}
}
