/*
 * Runnable that, when run, passes a fixed drawable to an ImageFetchListener, so the result arrives
 * on whichever thread runs it.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class DrawableNotifier implements Runnable {
	
	private final ImageFetchListener listener;
	private final Drawable drawable;
	final AsyncImageLoader holder;
	
	DrawableNotifier(AsyncImageLoader apt, ImageFetchListener listener, Drawable drawable) {
		this.holder = apt;
		this.listener = listener;
		this.drawable = drawable;
	}
	
	public final void run() {
		listener.onDrawableLoaded(drawable);
	}

}
