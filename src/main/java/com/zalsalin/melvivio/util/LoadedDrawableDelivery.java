/*
 * A Runnable that ImageLoadTask posts at the front of the handler's queue after a disk hit. It
 * holds the decoded drawable strongly and passes it to onDrawableLoaded on the handler's thread.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

// Delivers the drawable to the callback.
final class LoadedDrawableDelivery implements Runnable {

    private final Drawable drawable;
    final ImageLoadTask owner;
    private final DrawableCallback callback;

    LoadedDrawableDelivery(ImageLoadTask imageLoadTask,DrawableCallback callback, Drawable drawable) {
        this.owner = imageLoadTask;
        this.callback = callback;
        this.drawable = drawable;
    }
    public final void run() {
        callback.onDrawableLoaded(drawable);
    }
}
