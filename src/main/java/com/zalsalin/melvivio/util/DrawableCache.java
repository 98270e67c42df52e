package com.zalsalin.melvivio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Picture loader of the image grid: soft references in memory, files directly under
 * AppUtil.cacheDir, then the network (ImageFileTask).
 */
public final class DrawableCache {
	Context context;
	final Handler handler = new Handler();
	Map<String, SoftReference> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference>());
	private final ExecutorService executor = Executors.newFixedThreadPool(AppUtil.THREAD_POOL_SIZE);

	public DrawableCache(Context context) {
		this.context = context;
	}

	/**
	 * Returns the drawable held in memory, else null and the listener gets it later.
	 */
	public final Drawable loadDrawable(String imageUrl, ImageLoadListener listener) {
		SoftReference ref = imageCache.get(imageUrl);
		if (ref != null && ref.get() != null) {
			return (Drawable) ref.get();
		}
		executor.submit(new ImageFileTask(this, imageUrl, listener));
		return null;
	}

	final Bitmap downloadBitmap(String imageUrl) throws IOException {
		InputStream in = AppUtil.openStream(imageUrl);
		try {
			return AppUtil.decodeBitmap(AppUtil.readBytes(in));
		} finally {
			if (in != null) in.close();
		}
	}
}
