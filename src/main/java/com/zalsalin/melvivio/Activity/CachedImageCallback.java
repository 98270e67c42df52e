/*
 * When a drawable arrives, this callback makes the image view visible and sets the drawable as its
 * background. It then posts a SaveCacheImageTask to the activity's uiHandler, which fetches the
 * same URL again and writes it to the cache.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.zalsalin.melvivio.util.DownloadCallback;

// 缓存头像下载回调函数
final class CachedImageCallback implements DownloadCallback {
	final UserPageActivityA activity;
	private final ImageView imageView;
	private final String imageUrl;
	
	CachedImageCallback(UserPageActivityA activity, ImageView imageView, String imageUrl){
		this.activity = activity;
		this.imageView = imageView;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundDrawable(drawable);
		
		// 保存到缓存
		// 交给Handler执行下载缓存操作
		Runnable runnable = new SaveCacheImageTask(this, imageUrl);
		activity.uiHandler.post(runnable);
	}
}
