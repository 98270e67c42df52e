package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The shop button: the shop's page. */
final class ShopHomeClickListener implements View.OnClickListener {
	final ProductPageActivity activity;

	ShopHomeClickListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, ShopDetailsActivity.class);
		intent.putExtra("shopHome", activity.productInfo.shopHome);
		intent.putExtra("shopId", activity.productInfo.shopId);
		activity.startActivity(intent);
	}
}
