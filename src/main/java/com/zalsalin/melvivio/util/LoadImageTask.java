/*
 * Worker for FileCacheImageLoader.load. It builds the cache file path from cacheDir and the URL,
 * and decodes a non-empty file from disk; otherwise it downloads and decodes the image, posts the
 * drawable and writes the bytes to that file. Both paths store the drawable in the owner's memory
 * cache under url and deliver with plain post, behind earlier messages.
 */
package com.zalsalin.melvivio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class LoadImageTask implements Runnable {
	private final String url;
	private final ImageCallback callback;
	final FileCacheImageLoader owner;

	LoadImageTask(FileCacheImageLoader imageLoader, String url,
			ImageCallback imageCallback) {
		owner = imageLoader;
		this.url = url;
		this.callback = imageCallback;
	}

	public final void run() {
		try {
			String path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR+AppUtil.urlToFileName(url);
			File file = new File(path);
			
			// saveToDisk forces a fetch from the network by removing the cached copy before the
			// existence check.
			if (owner.saveToDisk && file.exists()) {
				file.delete();
			}

			if (file.exists() && file.length() > 0) {
				Logger.log("devImage", "get dir =" + file.getName() + "imageUrl =" +url);
				InputStream fs = new FileInputStream(file);
				Drawable drawable;
				try {
					drawable = Drawable.createFromStream(fs, "image.png");
				} finally {
					fs.close();
				}
				
				// Emptying the whole map at MAX_CACHE_SIZE keeps it bounded without tracking use
				// order.
				if(owner.memoryCache.size()>=AppUtil.MAX_CACHE_SIZE){
					owner.memoryCache.clear();
				}
				owner.memoryCache.put(url, new SoftReference(drawable));
				
				owner.mainHandler.post(new FileDeliveryTask(this, callback, drawable));
			} else {
				InputStream input = FileCacheImageLoader.openStream(url);
				byte[] data;
				try {
					data = FileCacheImageLoader.readAllBytes(input);
				} finally {
					if (input != null) input.close();
				}
				Logger.log("devImage", "imageUrl =" +url + "len =" +data.length);
				
				Bitmap bitmap = AppUtil.decodeBitmap(data);
				Drawable drawable = AppUtil.toDrawable(owner.context, bitmap);
				
				if(owner.memoryCache.size()>=AppUtil.MAX_CACHE_SIZE){
					owner.memoryCache.clear();
				}
				owner.memoryCache.put(url, new SoftReference(drawable));
				
				// Delivery is posted before the disk write, so the callback does not wait on file
				// I/O.
				owner.mainHandler.post(new NetworkDeliveryTask(this, callback, drawable));

				// A zero-length leftover is removed so writeFile starts from a fresh file.
				if (file.exists() && file.length() == 0) {
					file.delete();
				}
				
				AppUtil.writeFile(path, data);
				
				Logger.log("devImage", "save dir =" + path +"data len ="+ data.length);
			}
		} catch (Exception localRunTimeException) {
			// Wrapped failures stay in the Future that load does not keep, so a failed load
			// delivers nothing.
			throw new RuntimeException(localRunTimeException);
		}
	}
}
