/*
 * Opens the sex picker with AppConfig.lastState as its current value and waits for the result
 * under request code 102.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;

final class SexClickListener implements View.OnClickListener {
	
	private final Activity activity;
	
	SexClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, SexActivity.class);
		intent.putExtra("sex", AppConfig.lastState);
		activity.startActivityForResult(intent, 102);
	}
	
}
