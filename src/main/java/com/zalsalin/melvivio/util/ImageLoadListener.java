/*
 * Callback that ImageFileTask's notifiers call with the drawable loaded for a URL.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {
	public void onDrawableLoaded(Drawable bm);
}
