package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The shop logo: does what the shop button beside it does. */
final class ShopLogoClickListener implements View.OnClickListener {
	final ProductPageActivity activity;

	ShopLogoClickListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.shopButton.performClick();
	}
}
