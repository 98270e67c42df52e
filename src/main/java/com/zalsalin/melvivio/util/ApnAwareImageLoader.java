/*
 * Serves image drawables from a map of soft references and, on a miss, hands the URL to an
 * ApnLoadTask on a fixed thread pool. That task picks a cache path under cacheDir, reads the image
 * from disk or from the network, fills memoryCache and posts the result through mainHandler. The
 * static openStream and readAllBytes helpers are the network side of that task.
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

public final class ApnAwareImageLoader {
	Context context;
	
	private int dirIndex = -1;
	String cacheDir = null;

	/**
	 * Maps each url to a SoftReference of its Drawable; the loader and its worker threads both
	 * read and write it, which is why it is wrapped in a synchronized map.
	 */
	public Map memoryCache;
	
	private ExecutorService executor = Executors.newFixedThreadPool(AppUtil.THREAD_POOL_SIZE);
	
	/**
	 * Built with no arguments, so it binds to the constructing thread's Looper, and every delivery
	 * posted by tasks runs on that thread.
	 */
	final Handler mainHandler = new Handler();
	
	public ApnAwareImageLoader(Context context) {
		super();
		memoryCache = Collections.synchronizedMap(new HashMap());
		this.context = context;
		cacheDir = PageIdRegistry.getInstance().getPageId(context, dirIndex);
	}
	
	/**
	 * Returns the cached drawable at once when its soft reference is still live; otherwise it
	 * returns null and the callback gets the drawable later from the worker. A key whose reference
	 * the garbage collector has cleared also falls through to a reload.
	 */
	public final Drawable load(String imageUrl, DrawableCallback2 callback, int dirIndex) {
		// cacheDir is one shared field that queued tasks read only when they run, so a later call
		// with another dirIndex changes the folder that earlier pending tasks use.
		cacheDir = PageIdRegistry.getInstance().getPageId(context, dirIndex);
		
		if (memoryCache.containsKey(imageUrl)) {
			Logger.log("devImage","imageUrl ="+imageUrl);
			SoftReference softRef = (SoftReference) memoryCache.get(imageUrl);
			if (softRef != null && softRef.get() != null) {
				return (Drawable) softRef.get();
			}
		}
		
		executor.submit(new ApnLoadTask(this, imageUrl, callback));
		return null;
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1. On IOException it returns null,
	 * not partial data, and the stream is left for the caller to close.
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
	 * Logs and returns null when the URL is malformed or the connection fails, so callers see no
	 * exception from here.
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
}
