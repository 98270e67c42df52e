/*
 * Click listener that opens the interest chooser with the current interests string. It waits for
 * the answer under request code 105, which the activity's result handling must match.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class MoreSettingInterestListener implements OnClickListener {

	final MoreSettingActivity activity;
	
	MoreSettingInterestListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, InterestActivity.class);
		intent.putExtra("interestStr", activity.interests);
		activity.startActivityForResult(intent, 105);
	}
}
