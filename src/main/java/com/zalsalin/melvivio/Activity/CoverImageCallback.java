package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

/** The shop's cover once loaded, if the view still shows that picture. */
final class CoverImageCallback implements ImageFetchListener {
	private final ShopDetailsActivity activity;
	private final ImageView view;
	private final String url;

	CoverImageCallback(ShopDetailsActivity activity, ImageView view, String url) {
		this.activity = activity;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (drawable != null && url != null && url.equals(view.getTag())) {
			view.setBackgroundDrawable(drawable);
		}
	}
}
