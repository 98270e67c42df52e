package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The merchant button (主页): the brand page of the merchant. */
final class MercHomeClickListener implements View.OnClickListener {
	final ProductPageActivity activity;

	MercHomeClickListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, BrandPageActivity.class);
		intent.putExtra("mercURL", activity.productInfo.mercUrl);
		activity.startActivity(intent);
	}
}
