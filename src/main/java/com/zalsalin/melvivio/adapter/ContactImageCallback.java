/*
 * Applies a loaded drawable to a contact icon only when it is not null and the ImageView's tag
 * still equals the URL it was requested for.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

final class ContactImageCallback implements ImageFetchListener {
	private final ImageView imageView;
	private final String tag;
	final ContactsAdapter outer;

	ContactImageCallback(ContactsAdapter outer2, ImageView imageView, String tag) {
		outer = outer2;
		this.imageView = imageView;
		this.tag = tag;
	}

	@Override
	public final void onDrawableLoaded(Drawable cachedImage) {
		// ContactsAdapter sets the tag to the URL just before each load, and a later bind replaces
		// it, so a late result for an old URL fails this check.
		if (cachedImage != null && imageView.getTag().equals(tag)) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageDrawable(cachedImage);
		}
	}

}
