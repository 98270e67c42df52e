/*
 * Binds one drawable to one DrawableCallback2, so posting it to a Handler calls onDrawableReady on
 * that handler's thread. It keeps a reference to the ApnLoadTask that created it.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

// Delivers the drawable to the callback.
final class DrawableDelivery implements Runnable {

    final ApnLoadTask owner;
    private final DrawableCallback2 callback;
    private final Drawable drawable;

    DrawableDelivery(ApnLoadTask apnLoadTask,DrawableCallback2 callback, Drawable drawable) {
        this.owner = apnLoadTask;
        this.callback = callback;
        this.drawable = drawable;
    }
    public final void run() {
        callback.onDrawableReady(drawable);
    }
}
