package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** ShopDetailsActivity's filter button: the shop's categories, which come back through onNewIntent. */
final class ShopFilterClickListener implements View.OnClickListener {
	private final ShopDetailsActivity activity;

	ShopFilterClickListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, ShopCateFilterListActivity.class);
		intent.putExtra("shopId", activity.shopInfo != null && activity.shopInfo.getShopId() != null
				? activity.shopInfo.getShopId() : activity.getIntent().getStringExtra("shopId"));
		activity.startActivity(intent);
	}
}
