/*
 * Image loader with a synchronized soft-reference memory cache, a worker pool and a Handler shared
 * by LoadImageTask, PrioritizedLoadTask and SaveImageTask. Both entry points post a cached
 * drawable straight away when its reference is live and still submit a worker, so the callback can
 * run twice: once from memory and once after the disk or network load refreshes the cache.
 * loadForDir posts to the front of the queue and lets its task switch cacheDir by folder index,
 * while load posts normally.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileCacheImageLoader {
	Context context;
	/**
	 * When true, each task deletes the existing cache file first, which forces a network fetch.
	 */
	boolean saveToDisk;	
	/**
	 * Only the value 1 is checked: PrioritizedLoadTask then downloads again and rewrites a file it
	 * has just served from disk.
	 */
	byte cacheMode;//本地缓存模式	

	private int dirIndex = -1;
	String cacheDir = null;

	public Map memoryCache;
	
	private ExecutorService executor = Executors.newFixedThreadPool(AppUtil.THREAD_POOL_SIZE);
	
	final Handler mainHandler = new Handler();
	
	public FileCacheImageLoader(Context context) {
		super();
		memoryCache = Collections.synchronizedMap(new HashMap());
		this.context = context;
		cacheDir = PageIdRegistry.getInstance().getPageId(context, dirIndex);
	}	

	/**
	 * filetype is passed to the task as the folder index for PageIdRegistry; the return value is
	 * always null.
	 */
	public final Drawable loadForDir(String imageUrl, ImageCallback callback, int filetype) {
		if (memoryCache.containsKey(imageUrl)) {
			Logger.log("devImage","imageUrl ="+imageUrl);
			SoftReference softRef = (SoftReference) memoryCache.get(imageUrl);
			if (softRef != null && softRef.get() != null) {
				mainHandler.postAtFrontOfQueue(new PriorityDeliveryTask(this,callback, softRef));
			}
		}
		
		executor.submit(new PrioritizedLoadTask(this, filetype,imageUrl, callback));
		return null;
	}

	/**
	 * Uses whatever cacheDir the constructor or the most recent PrioritizedLoadTask left behind.
	 */
	public final Drawable load(String imageUrl, ImageCallback imageCallback) {
		if (memoryCache.containsKey(imageUrl)) {
			Logger.log("devImage","imageUrl ="+imageUrl);
			SoftReference softRef = (SoftReference) memoryCache.get(imageUrl);
			if (softRef != null && softRef.get() != null) {
				mainHandler.post(new SoftRefDeliveryTask(this, imageCallback, softRef));
			}
		}
		
		executor.submit(new LoadImageTask(this, imageUrl, imageCallback));
		return null;
	}

	
	/**
	 * Reads to the end of the stream in 4096-byte chunks; an IOException yields null.
	 */
	public static byte[] readAllBytes(final InputStream paramInputStream) {
		byte[] data = null;		
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			while(true){
				int n = paramInputStream.read(buffer);
				if (n == -1) {
					break;
				}
				output.write(buffer, 0, n);
			}
			
			output.close();
			data = output.toByteArray();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return data;
	}

	/**
	 * Logs and returns null when the URL cannot be opened.
	 */
	static InputStream openStream(String imageUrl) {
		InputStream localInputStream = null;
		try {
			URL url = new URL(imageUrl);
			URLConnection connection = url.openConnection();
			connection.connect();
			localInputStream = connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("exp","down e ="+e.getMessage());
		}
		return localInputStream;
	}
	
	public final void setSaveToDisk(boolean paramBoolean) {
		saveToDisk = paramBoolean;
	}

}
