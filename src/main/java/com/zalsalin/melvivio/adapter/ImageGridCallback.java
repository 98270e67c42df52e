/*
 * Sets a loaded drawable as a grid cell's background only when the view's tag still equals the
 * requested URL, so after recycling a cell ignores images for its earlier item.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageLoadListener;

final class ImageGridCallback implements ImageLoadListener {
	final ImageGridAdapter adapter;
	private final ImageView imageView;
	private final String url;

	ImageGridCallback(ImageGridAdapter adapter, ImageView imageView,
			String url) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable) {
		// A null drawable is ignored and the current background stays.
		if ((drawable != null) && (this.imageView.getTag().equals(this.url))) {
			this.imageView.setBackgroundDrawable(drawable);
		}
	}
}
