package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

/** Shows a picture of the product page once loaded; the big picture then opens all pictures. */
final class ProductImageLoadCallback implements ImageFetchListener {
	final ProductPageActivity activity;
	private final ImageView image;
	private final boolean isBigImage;

	ProductImageLoadCallback(ProductPageActivity activity, ImageView image, boolean isBigImage) {
		this.activity = activity;
		this.image = image;
		this.isBigImage = isBigImage;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (drawable == null) {
			return;
		}
		image.setBackgroundDrawable(drawable);
		image.setVisibility(View.VISIBLE);
		if (isBigImage) {
			activity.setBigImageListener();
		}
	}
}
