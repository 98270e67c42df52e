/*
 * Draws a loaded thumbnail as an ImageView's background, but only while the view's tag still
 * equals the tag the load was requested with.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageCallback;

final class ThumbnailCallback implements ImageCallback {

	private final ImageView imageView;
	private final String tag;

	final TimelineAdapter owner;

	ThumbnailCallback(TimelineAdapter owner, ImageView imageView, String tag) {
		this.owner = owner;
		this.imageView = imageView;
		this.tag = tag;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (drawable != null) {
			// TimelineAdapter sets this tag to the link URL before loading, so a recycled view
			// that now shows another item is left alone.
			if (imageView.getTag().equals(tag)) {
				imageView.setBackgroundDrawable(drawable);
			}
		}
	}
}
