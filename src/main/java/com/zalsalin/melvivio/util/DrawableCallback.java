/*
 * Callback that receives a drawable once an image load completes.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public void onDrawableLoaded(Drawable drawable);
}
