/*
 * Reloads the city wheel with the cities of the selected province whenever the province wheel
 * changes.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.adapter.ObjectIndex;
import com.zalsalin.melvivio.view.OnWheelChangedListener;
import com.zalsalin.melvivio.view.WheelView;

final class CityWheelListener implements OnWheelChangedListener {
	final CityActivity activity;

	CityWheelListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel) {
		String province = activity.provinces[wheel.getCurrentItem()];
		activity.cities = activity.cityData.getCities(province);
		activity.cityWheel.setAdapter(new ObjectIndex(activity.cities, (byte) 0));
		// Resetting to item 0 keeps the city index valid for the new, possibly shorter array that
		// CityConfirmListener reads.
		activity.cityWheel.setCurrentItem(0);
	}
}
