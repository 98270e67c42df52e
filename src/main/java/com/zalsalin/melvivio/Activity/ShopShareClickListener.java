package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/**
 * ShopDetailsActivity's share button: the share sheet for a shop (type 4) with the shop's share
 * address, name, picture and description.
 */
final class ShopShareClickListener implements View.OnClickListener {
	private final ShopDetailsActivity activity;

	ShopShareClickListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.shopInfo == null) {
			return;
		}
		Intent intent = new Intent(activity, ShareDetailActivity.class);
		intent.putExtra("type", 4);
		intent.putExtra("shopurl", activity.shopInfo.getShopShareUrl());
		intent.putExtra("title", activity.shopInfo.getShopName());
		intent.putExtra("image", activity.shopInfo.getPicPath());
		intent.putExtra("commodityInfoString", activity.shopInfo.getStoreDesc());
		activity.startActivity(intent);
	}
}
