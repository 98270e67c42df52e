/*
 * Delivery that FileCacheImageLoader.load posts normally for a memory-cache hit; the drawable is
 * taken from the soft reference at run time, so it is null if collected after posting.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

final class SoftRefDeliveryTask implements Runnable {
	private final SoftReference reference;
	private final ImageCallback callback;
	final FileCacheImageLoader owner;
	
	SoftRefDeliveryTask(FileCacheImageLoader imageLoader, ImageCallback paramImageCallback, SoftReference softReference){
		this.owner = imageLoader;
		this.callback = paramImageCallback;
		this.reference = softReference;
	}
	
	public final void run() {			
			this.callback.onDrawableLoaded((Drawable)this.reference.get());
	}
}
