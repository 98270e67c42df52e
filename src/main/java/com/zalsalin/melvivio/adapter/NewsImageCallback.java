/*
 * Delivers a loaded thumbnail to one MyCommentAdapter row, and skips null drawables.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageCallback;

final class NewsImageCallback implements ImageCallback {
	
	final MyCommentAdapter adapter;
	private final ImageView view;
	private final String key;
	
	NewsImageCallback(MyCommentAdapter adapter, ImageView view, String key) {
		this.adapter = adapter;
		this.view = view;
		this.key = key;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		if(drawable!=null) {
		    // A recycled row carries a newer tag, so a late result for its earlier item is
		    // dropped.
		    if(view.getTag().equals(key)) 
				this.view.setImageDrawable(drawable);
		}
	}
		
}
