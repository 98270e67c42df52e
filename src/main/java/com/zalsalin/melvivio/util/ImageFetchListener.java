package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

/**
 * Receives a loaded drawable. The argument can be null.
 */
public interface ImageFetchListener {
	public void onDrawableLoaded(Drawable bm);
}
