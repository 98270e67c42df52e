/*
 * Shows a loaded avatar drawable in its ImageView, but only when the view's tag still equals the
 * requested URL.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.BaseAdapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

final class ContactAvatarCallback implements ImageFetchListener {
	final BaseAdapter outer;
	private final ImageView imageView;
	private final String url;

	ContactAvatarCallback(final BaseAdapter outer, final ImageView imageView,
			final String url) {
		this.outer = outer;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public final void onDrawableLoaded(final Drawable d) {
		if (d != null) {
			// Rows are recycled, so a late result for a contact that is no longer shown is
			// dropped.
			if (imageView.getTag().equals(url)) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(d);
			}
		}
	}
}
