/*
 * Click listener that ends the SettingActivity it holds by calling finish() on every click.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class BindActivityFinishListener implements View.OnClickListener {
	final SettingActivity activity;
	BindActivityFinishListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
