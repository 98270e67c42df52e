/*
 * Closes the city picker without setting a result when cancel is clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class CityCancelListener implements View.OnClickListener {
	final CityActivity activity;

	CityCancelListener(CityActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
