/*
 * Receives a finished drawable through a posted DrawableDelivery.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

public interface DrawableCallback2 {
    void onDrawableReady(Drawable drawable);
}
