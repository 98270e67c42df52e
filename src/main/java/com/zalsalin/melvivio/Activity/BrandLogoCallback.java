package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

/** Shows the brand logo once loaded. */
final class BrandLogoCallback implements ImageFetchListener {
	final BrandPageActivity activity;
	private final ImageView view;
	private final String url;

	BrandLogoCallback(BrandPageActivity activity, ImageView view, String url) {
		this.activity = activity;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (drawable != null) {
			view.setVisibility(View.VISIBLE);
			view.setBackgroundDrawable(drawable);
		}
	}
}
