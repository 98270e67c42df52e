/*
 * Draws a loaded notice avatar as the ImageView's background and makes the view visible, but only
 * when the drawable is non-null and the view's tag still equals the URL the load was started for;
 * the packet is kept only to log its timestamp.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.ImageFetchListener;
import com.zalsalin.melvivio.util.Logger;
import com.melvivio.plug.im.MessagePacket;

/**
 * 图片callback
 *
 */
final class NoticeImageLoadCallback implements ImageFetchListener {
	private final ImageView view;
	private final String tag;
	private final MessagePacket item;
	final NoticeAdapter owner;
	NoticeImageLoadCallback(NoticeAdapter adapter, ImageView view, String tag, MessagePacket item) {
		this.owner= adapter;
		this.view = view;
		this.tag = tag;
		this.item = item;
	} 
	@Override
	public void onDrawableLoaded(Drawable drawable) {
		if (drawable != null && view.getTag().equals(tag)) {
			view.setVisibility(View.VISIBLE);
			view.setBackgroundDrawable(drawable); 
			Logger.log("NoticePageActivity", "image loaded      id = " + item.getTimestamp());
		}

	}

}
