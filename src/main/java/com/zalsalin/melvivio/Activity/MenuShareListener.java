package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** The share button of the product page: the share screen for this product (type 1). */
final class MenuShareListener implements View.OnClickListener {
	final ProductPageActivity activity;

	MenuShareListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.productInfo == null) {
			return;
		}
		Intent intent = new Intent(activity, ShareDetailActivity.class);
		intent.putExtra("title", activity.productInfo.name);
		intent.putExtra("image", activity.productInfo.bigImage);
		intent.putExtra("commodityInfoString", activity.productInfo.describe);
		intent.putExtra("commodityid", activity.productId);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}
}
