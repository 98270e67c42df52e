package com.zalsalin.melvivio.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * CouponListActivity's location: a fix (Baidu coordinates) is turned into the map's coordinates,
 * its address shown, and the coupons near it asked for from the first page.
 */
final class LocationListener implements BDLocationListener {
	private final CouponListActivity activity;

	LocationListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		activity.convertLocation(location.getLatitude(), location.getLongitude());
		activity.city = location.getCity();
		activity.addressText.setText(location.getAddrStr() != null ? location.getAddrStr() : location.getCity());
		activity.showLocated();
		activity.pageIndex = 0;
		activity.coupons.clear();
		activity.couponAdapter.notifyDataSetChanged();
		activity.asyncLoader.request(activity.buildCouponUrl(activity.latitude, activity.longitude), 4, 0);
	}
}
