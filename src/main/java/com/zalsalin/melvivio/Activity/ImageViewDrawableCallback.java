/*
 * Download callback that makes the target image view visible and sets the loaded drawable as its
 * background; unlike CachedImageCallback it writes nothing to the cache and sends no message
 * afterwards.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.zalsalin.melvivio.util.DownloadCallback;

// 将图片添加到imageview上
final class ImageViewDrawableCallback implements DownloadCallback {
	final UserPageActivityA activity;
	private final ImageView imageView;
	
	ImageViewDrawableCallback(UserPageActivityA activity, ImageView imageView){
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundDrawable(drawable);
	}
}
