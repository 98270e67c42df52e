package com.zalsalin.melvivio.Activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of ShopDetailsActivity's header (the shop's cover, name, counts, scores, credit). */
final class ShopHeaderHolder {
	final ShopDetailsActivity activity;
	ImageView cover, descArrow, serviceArrow, deliveryArrow;
	TextView shopName, shopAddress, goodRate, collectCount, descScore, serviceScore, deliveryScore,
			descPercent, servicePercent, deliveryPercent;
	LinearLayout creditLayout;

	ShopHeaderHolder(ShopDetailsActivity activity) {
		this.activity = activity;
	}
}
