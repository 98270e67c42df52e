/*
 * Receives an avatar drawable loaded for a comment row and sets it as the row's background. It
 * does so only while the ImageView's tag still equals the URL it was requested for, so a recycled
 * row never shows an earlier item's avatar.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageCallback;

final class CommentIconCallback implements ImageCallback {
	private final ImageView iconView;
	private final String iconUrl;
	final CommentRelatedAdapter adapter;

	CommentIconCallback(CommentRelatedAdapter p_adapter, ImageView p_iconView, String p_iconUrl) {
		adapter = p_adapter;
		iconView = p_iconView;
		iconUrl = p_iconUrl;
	}

	@Override
	public void onDrawableLoaded(Drawable p_drawable) {
		// getTag() must not be null here; CommentRelatedAdapter.getView sets the tag before each
		// loadIcon call.
		if (p_drawable != null && iconView.getTag().equals(iconUrl)) {
			iconView.setBackgroundDrawable(p_drawable);
		}
	}
}
