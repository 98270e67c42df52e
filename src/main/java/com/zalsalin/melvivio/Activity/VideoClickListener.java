package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The video mark on the product picture: plays the product's video. */
final class VideoClickListener implements View.OnClickListener {
	final ProductPageActivity activity;
	private final ProductInfo info;

	VideoClickListener(ProductPageActivity activity, ProductInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(info.videoUrl), "video/*");
		activity.startActivity(intent);
	}
}
