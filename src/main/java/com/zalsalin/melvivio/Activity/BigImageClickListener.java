package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** A tap on the product picture: all pictures of the product. */
final class BigImageClickListener implements View.OnClickListener {
	final ProductPageActivity activity;

	BigImageClickListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MultiPicWebView.class);
		intent.putExtra("cid", activity.productId);
		activity.startActivity(intent);
	}
}
