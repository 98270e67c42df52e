/*
 * Shows a drawable that loaded in the background on an image view, but only while the view still
 * carries the path it was requested for.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageCallback;

final class TagImageCallback implements ImageCallback {
    TagImageCallback(UserDetailActivity activity, ImageView iv, String path) {
        this.activity = activity;
        imageView = iv;
        tag = path;
    }
    
    public final void onDrawableLoaded(Drawable drawable) {
        // The view may have been re-tagged with a newer path since the request started; then this
        // late drawable is dropped so it cannot overwrite the newer image.
        if (imageView.getTag().equals(tag)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundDrawable(drawable);
        }
    }

    final UserDetailActivity activity;
    private final ImageView imageView;
    private final String tag;
}
