/*
 * Receives an avatar drawable for a friend row and shows it only when it is non-null and the
 * ImageView's tag still equals the URL this callback was created with, so a recycled row keeps its
 * newer image.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

/**
 * 图片callback
 *
 */
final class FriendAvatarLoadCallback implements ImageFetchListener {
	private final ImageView view;
	private final String tag;
	final FriendListAdapter2 owner;
	FriendAvatarLoadCallback(FriendListAdapter2 adapter, ImageView view, String tag) {
		this.owner = adapter;
		this.view = view;
		this.tag = tag;
	} 
	@Override
	public void onDrawableLoaded(Drawable drawable) {
		if (drawable != null && view.getTag().equals(tag)) {
			view.setVisibility(View.VISIBLE);
			view.setImageDrawable(drawable);
		}

	}

}
