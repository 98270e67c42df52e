package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

/** A picture of CouponDetailActivity once loaded, if its view still shows that picture. */
final class CouponImageCallback implements ImageFetchListener {
	private final CouponDetailActivity activity;
	private final ImageView view;
	private final String url;

	CouponImageCallback(CouponDetailActivity activity, ImageView view, String url) {
		this.activity = activity;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && url != null && url.equals(view.getTag())) {
			view.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
		}
	}
}
