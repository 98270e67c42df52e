/*
 * Runnable that delivers a drawable held by a SoftReference to an ImageFetchListener, reading the
 * reference only when it runs.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

final class SoftDrawableNotifier implements Runnable {
	
	private final ImageFetchListener listener;
	private final SoftReference reference;
	final AsyncImageLoader request;
	
	SoftDrawableNotifier(AsyncImageLoader apt, ImageFetchListener listener, SoftReference ref) {
		this.request = apt;
		this.listener = listener;
		this.reference = ref;
	}
	
	@SuppressWarnings("unchecked")
	public final void run() {
		// If the garbage collector has cleared the reference by then, the listener receives null,
		// which ImageTagCallback ignores.
		listener.onDrawableLoaded((Drawable)reference.get());
	}

}
