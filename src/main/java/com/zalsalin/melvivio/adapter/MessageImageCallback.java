/*
 * Shows an asynchronously loaded drawable for one message row, checking first that the ImageView
 * still carries the same key.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;
import com.zalsalin.melvivio.util.Logger;
import com.melvivio.plug.im.MessagePacket;

final class MessageImageCallback implements ImageFetchListener {
    final MessageAdapter adapter;
    private final MessagePacket message;
    private final ImageView view;
    private final String key;

    MessageImageCallback(MessageAdapter adapter, ImageView view, String key, MessagePacket message) {
        this.adapter = adapter;
        this.view = view;
        this.key = key;
        this.message = message;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        // the view may have been recycled for another row meanwhile
        if (drawable != null && view.getTag().equals(key)) {
            // On a match the view is made visible and the image is set as its background rather
            // than as an image source.
            view.setVisibility(View.VISIBLE);
            view.setBackgroundDrawable(drawable);
            Logger.log("MessagePageActivity", "image loaded1      id = " + message.getTimestamp());
        }
    }
}
