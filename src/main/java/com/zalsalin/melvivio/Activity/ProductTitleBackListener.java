package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The back button of ProductPageActivity's title. */
final class ProductTitleBackListener implements View.OnClickListener {
	final ProductPageActivity activity;

	ProductTitleBackListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
