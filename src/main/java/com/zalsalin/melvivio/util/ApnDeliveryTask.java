/*
 * Runnable posted to the loader's handler that passes one decoded drawable to a DrawableCallback2;
 * owner records which ApnLoadTask produced it.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class ApnDeliveryTask implements Runnable {
	private final Drawable drawable;
	private final DrawableCallback2 callback;
	final ApnLoadTask owner;

	ApnDeliveryTask(ApnLoadTask apnLoadTask, DrawableCallback2 callback2,
			Drawable drawable2) {
		this.owner = apnLoadTask;
		this.callback = callback2;
		this.drawable = drawable2;
	}

	public final void run() {
		callback.onDrawableReady(drawable);
	}
}
