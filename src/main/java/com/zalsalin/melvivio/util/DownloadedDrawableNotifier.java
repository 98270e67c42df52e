/*
 * Runnable that ImageDownloadTask posts to the front of the loader's handler queue after it
 * downloads, saves and caches an image.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class DownloadedDrawableNotifier implements Runnable {
	
	private final ImageFetchListener listener;
	private final Drawable drawable;
	final ImageDownloadTask task;
	
	DownloadedDrawableNotifier(ImageDownloadTask task, ImageFetchListener listener, Drawable drawable) {
		this.task = task;
		this.listener = listener;
		this.drawable = drawable;
	}
	
	public final void run() {
		listener.onDrawableLoaded(drawable);
	}

}
