/*
 * Receives a drawable that ImageDownloader delivers on its handler's thread.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

public interface DownloadCallback {
	public void onDrawableLoaded(Drawable drawable);	
}
