/*
 * Image-load callback that sets a loaded drawable as the background of the ImageView given at
 * construction.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageCallback;

final class ChoicenessBackgroundCallback implements ImageCallback {
	final ChoicenessActivity activity;
	
    private final ImageView imageView;

    ChoicenessBackgroundCallback(ChoicenessActivity activity, ImageView iv) {
    	this.activity = activity;
        imageView = iv;
    }
  
	@Override
	public final void onDrawableLoaded(Drawable d) {
		// A null drawable is ignored, so the view keeps its current background.
		if (d != null) {

            imageView.setBackgroundDrawable(d);
        }
	}
	
}
