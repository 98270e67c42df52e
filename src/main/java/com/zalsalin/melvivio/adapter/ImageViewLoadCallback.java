/*
 * Sets a loaded drawable on an ImageView for ReplyCommentAdapter, but only when it is non-null and
 * the view's tag still equals this callback's URL; visibility is left unchanged.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;

/**
 * 图片callback
 *
 */
final class ImageViewLoadCallback implements ImageFetchListener {
	final ReplyCommentAdapter owner;
	private final ImageView view;
	private final String tag;

	ImageViewLoadCallback(ReplyCommentAdapter adapter, ImageView view, String tag) {
		this.owner = adapter;
		this.view = view;
		this.tag = tag;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable) {
		if (drawable != null && view.getTag().equals(tag)) {
			view.setImageDrawable(drawable);
		}

	}

}
