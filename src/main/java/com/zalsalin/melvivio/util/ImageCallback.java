/*
 * Receives drawables that FileCacheImageLoader's tasks post through mainHandler.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	public void onDrawableLoaded(Drawable drawable);
}
