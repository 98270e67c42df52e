/*
 * Runnable that, when run, hands a fixed drawable to a DrawableCallback, so a load result is
 * delivered on whichever thread runs it.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class CallbackDrawableTask implements Runnable {
	
	private final DrawableCallback callback;
	private final Drawable drawable;
	final ImageLoadTask owner;
	
	CallbackDrawableTask(ImageLoadTask task, DrawableCallback dc, Drawable drawable) {
		this.owner = task;
		this.callback = dc;
		this.drawable = drawable;
	}
	
	public final void run() {
		callback.onDrawableLoaded(drawable);
	}

}
