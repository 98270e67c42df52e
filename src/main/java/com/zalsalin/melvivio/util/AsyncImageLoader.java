package com.zalsalin.melvivio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures for lists and detail screens: soft references in memory, then the file cache
 * under AppUtil.cacheDir + page id + AppUtil.IMAGE_DIR, then the network on a pool thread
 * (ImageDownloadTask). Every result is also posted to the listener on the UI thread.
 */
public final class AsyncImageLoader {
	Context context;
	final Handler handler = new Handler();
	Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	String pageId;
	int pageName = -1;
	private final ExecutorService executor = Executors.newFixedThreadPool(AppUtil.THREAD_POOL_SIZE);

	public AsyncImageLoader(Context context) {
		this.context = context;
	}

	public final Drawable loadDrawable(String imageUrl, ImageFetchListener listener) {
		return loadDrawable(imageUrl, listener, pageName);
	}

	/**
	 * Returns the drawable when memory or the file cache holds it, else null; in every case the
	 * listener gets the drawable later on the UI thread.
	 */
	public final Drawable loadDrawable(String imageUrl, ImageFetchListener listener, int page) {
		pageName = page;
		SoftReference<Drawable> ref = imageCache.get(imageUrl);
		if (ref != null && ref.get() != null) {
			handler.post(new SoftDrawableNotifier(this, listener, ref));
			return ref.get();
		}
		pageId = PageIdRegistry.getInstance().getPageId(context, pageName);
		String path = AppUtil.cacheDir + pageId + AppUtil.IMAGE_DIR + AppUtil.urlToFileName(imageUrl);
		if (AppUtil.fileExists(path)) {
			Drawable drawable = AppUtil.toDrawable(context, AppUtil.decodeBitmap(AppUtil.readFile(path)));
			if (drawable != null) {
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				handler.post(new DrawableNotifier(this, listener, drawable));
				return drawable;
			}
		}
		executor.submit(new ImageDownloadTask(this, imageUrl, listener));
		return null;
	}
}
