/*
 * Receives an image loaded for one grid cell and shows it only if the cell still requests that
 * URL. It then marks the cell as loaded by copying view_tag1 into view_tag2, which getView
 * compares to skip reloads.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ImageCallback;
import com.zalsalin.melvivio.view.ICNLikeBabyView;

final class CollectionImageCallback implements ImageCallback {
	final CollectionGridAdapter outer;
	private final ICNLikeBabyView view;
	private final String url;

	CollectionImageCallback(final CollectionGridAdapter outer,
			final ICNLikeBabyView view, final String url) {
		this.outer = outer;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void onDrawableLoaded(final Drawable drawable) {
		if (drawable != null) {
			if (drawable != null) {
				if (view.getTag(R.id.view_tag1).equals(url)) {
					// The drawable is cast to BitmapDrawable, so the loader must deliver one.
					Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
					view.setImage(bitmap);
					view.setTag(R.id.view_tag2, view.getTag(R.id.view_tag1));
				}
			}
		}
	}
}
