/*
 * Runnable that ImageFileTask posts after downloading an image, so the listener receives the
 * drawable on the handler's thread.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class BitmapDrawableNotifier implements Runnable {
	
	private final ImageLoadListener listener;
	private final Drawable drawable;
	final ImageFileTask task;
	
	BitmapDrawableNotifier(ImageFileTask task, ImageLoadListener listener, Drawable drawable) {
		this.task = task;
		this.listener = listener;
		this.drawable = drawable;
	}
	
	public final void run() {
		listener.onDrawableLoaded(drawable);
	}

}
