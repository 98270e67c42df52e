/*
 * Sets a loaded drawable on a friend icon only when it is not null and the ImageView's tag still
 * equals this callback's URL.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

final class FriendImageCallback implements ImageFetchListener {
	private final ImageView imageView;
	private final String tag;
	final FriendListAdapter outer;

	FriendImageCallback(FriendListAdapter outer, ImageView imageView,
			String tag) {
		this.outer = outer;
		this.imageView = imageView;
		this.tag = tag;
	}

	@Override
	public final void onDrawableLoaded(Drawable cachedImage) {
		if (cachedImage != null) {
			// FriendListAdapter sets the tag to the URL right before each load, so a rebound row
			// rejects stale results.
			if (imageView.getTag().equals(tag)) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(cachedImage);
			}
		}
	}
}
