/*
 * Runnable that ImageFileTask posts when the image was read from its cache file, handing the
 * drawable to the listener on the handler's thread.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class CachedDrawableNotifier implements Runnable {
	
	private final ImageLoadListener listener;
	private final Drawable drawable;
	final ImageFileTask task;
	
	CachedDrawableNotifier(ImageFileTask task, ImageLoadListener listener, Drawable drawable) {
		this.task = task;
		this.listener = listener;
		this.drawable = drawable;
	}
	
	public final void run() {
		listener.onDrawableLoaded(drawable);
	}

}
