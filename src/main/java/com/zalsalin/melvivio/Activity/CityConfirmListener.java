/*
 * Returns the province and city chosen on the two wheels to the caller with RESULT_OK, then closes
 * the picker.
 */
package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CityConfirmListener implements View.OnClickListener {
	final CityActivity activity;

	CityConfirmListener(CityActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		int oIndex = activity.provinceWheel.getCurrentItem();
		int index = activity.cityWheel.getCurrentItem();
		Intent intent = new Intent();
		String province = activity.provinces[oIndex]; 
		// An empty cities array gives an empty city, so province P yields "P " with a trailing
		// space.
		String city = (activity.cities.length > 0) ? activity.cities[index] : "";
		Bundle b = new Bundle();
		b.putString("cityName", province + " " + city);
		// isCity is always true here, so the receiver can tell this result apart.
		b.putBoolean("isCity", true);
		intent.putExtras(b);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
