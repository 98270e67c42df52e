package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** ShopDetailsActivity's consult button: the shop's consult page. */
final class ShopConsultClickListener implements View.OnClickListener {
	private final ShopDetailsActivity activity;

	ShopConsultClickListener(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.shopInfo == null || activity.shopInfo.getConsultUrl() == null) {
			return;
		}
		Intent intent = new Intent(activity, WebViewConsultActivity.class);
		intent.putExtra("url", activity.shopInfo.getConsultUrl());
		activity.startActivity(intent);
	}
}
