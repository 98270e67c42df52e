/*
 * Runnable that PrioritizedLoadTask puts at the front of the main queue after a network fetch,
 * passing the new drawable to the ImageCallback.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class PrioritizedNetworkDeliveryTask implements Runnable {
	private final Drawable drawable;
	private final ImageCallback callback;
	final PrioritizedLoadTask owner;

	PrioritizedNetworkDeliveryTask(PrioritizedLoadTask psk,
			ImageCallback paramImageCallback, Drawable paramBitmapDrawable) {
		owner = psk;
		this.callback = paramImageCallback;
		this.drawable = paramBitmapDrawable;
	}

	public final void run() {
		callback.onDrawableLoaded(drawable);
	}
}
