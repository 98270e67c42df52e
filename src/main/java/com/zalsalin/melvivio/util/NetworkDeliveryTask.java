/*
 * Runnable posted by LoadImageTask after a network fetch, passing the newly decoded drawable to
 * the ImageCallback on the handler's thread.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class NetworkDeliveryTask implements Runnable {
	private final Drawable drawable;
	private final ImageCallback callback;
	final LoadImageTask owner;

	NetworkDeliveryTask(LoadImageTask loadImageTask,
			ImageCallback paramImageCallback, Drawable paramBitmapDrawable) {
		this.owner = loadImageTask;
		this.callback = paramImageCallback;
		this.drawable = paramBitmapDrawable;
	}

	public final void run() {
		callback.onDrawableLoaded(drawable);
	}
}
