/*
 * Download callback that makes a chat avatar visible and sets the delivered drawable as its
 * background.
 */
package com.zalsalin.melvivio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.util.DownloadCallback;

final class ChatImageCallback implements DownloadCallback {
	private final ImageView imageView;

	final ChatListAdapter outer;

	ChatImageCallback(ChatListAdapter outer2, ImageView imageView) {
		this.outer = outer2;
		this.imageView = imageView;
	}

	@Override
	public final void onDrawableLoaded(Drawable d) {
		// There is no tag check, unlike the contact and friend callbacks, because ChatListAdapter
		// inflates a fresh row for each bind of types 1 and 2.
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundDrawable(d);
	}

}
