/*
 * A Runnable that loadDrawable posts on a cache hit. It dereferences the soft reference only when
 * it runs, so the callback gets null if the collector cleared it after posting.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

final class CachedDrawableDelivery implements Runnable {

    final AsyncImageLoader2 owner;
    private final SoftReference reference;
    private final DrawableCallback callback;
    CachedDrawableDelivery(AsyncImageLoader2 asyncImageLoader,DrawableCallback callback,final SoftReference reference) {
        this.owner = asyncImageLoader;
        this.callback = callback;
        this.reference = reference;
    }
    public final void run() {
        callback.onDrawableLoaded((Drawable) reference.get());
    }
}
