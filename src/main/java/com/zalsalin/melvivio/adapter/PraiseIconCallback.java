/*
 * Sets a loaded icon as the background of a praise row's ImageView only if the view's tag still
 * equals the requested URL, so a recycled row keeps its newer icon request.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageCallback;

final class PraiseIconCallback implements ImageCallback {
	final PraiseListAdapter adapter;
	private final ImageView iconView;
	private final String url;
	
	PraiseIconCallback(PraiseListAdapter adapter, ImageView iconView, String url) {
		this.adapter = adapter;
		this.iconView = iconView;
		this.url = url;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable) {
		if ((drawable != null) && (this.iconView.getTag().equals(this.url))) {
			this.iconView.setBackgroundDrawable(drawable);
		}
	}
}
