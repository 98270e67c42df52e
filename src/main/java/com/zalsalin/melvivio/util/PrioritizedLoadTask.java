/*
 * Worker for FileCacheImageLoader.loadForDir. It first sets the owner's shared cacheDir from its
 * folder index, then follows the same disk-or-network path as LoadImageTask but posts to the front
 * of the main queue. When cacheMode is 1, a disk hit is followed by a SaveImageTask that downloads
 * the URL again and overwrites the file on this worker thread.
 */
package com.zalsalin.melvivio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class PrioritizedLoadTask implements Runnable {
	private final String url;
	private final ImageCallback callback;
	final FileCacheImageLoader owner;
	private final int dirIndex;

	PrioritizedLoadTask(FileCacheImageLoader imageLoader, int dirIndex, String url, ImageCallback paramImageCallback) {
		this.owner = imageLoader;
		this.dirIndex = dirIndex;
		this.url = url;
		this.callback = paramImageCallback;
	}

	public final void run() {
		try {
			// cacheDir belongs to the shared loader, so this assignment also changes the folder
			// that later LoadImageTask runs use.
			owner.cacheDir = PageIdRegistry.getInstance().getPageId(owner.context, dirIndex);
			String path = AppUtil.ROOT_PATH + owner.cacheDir + AppUtil.IMAGE_DIR +AppUtil.urlToFileName(this.url);
			File file = new File(path);
			
			if (owner.saveToDisk && file.exists()) {
				file.delete();
			}

			if (file.exists() && file.length() > 0) {
				Logger.log("devImage", "get dir =" + file.getName() + "imageUrl =" +this.url);
				InputStream fs = new FileInputStream(file);
				Drawable drawable = Drawable.createFromStream(fs, "image.png");
				fs.close();
				
				if(owner.memoryCache.size()>=AppUtil.MAX_CACHE_SIZE){
					owner.memoryCache.clear();
				}
				owner.memoryCache.put(url, new SoftReference(drawable));
				owner.mainHandler.postAtFrontOfQueue(new PrioritizedFileDeliveryTask(this, callback, drawable));
				
				// run() is called directly rather than submitted, so the refresh finishes before
				// this task ends.
				if(owner.cacheMode == 1){
					new SaveImageTask(this, url, file, path).run();
				}
				
			} else {
				InputStream input = FileCacheImageLoader.openStream(this.url);
				byte[] data;
				try {
					data = FileCacheImageLoader.readAllBytes(input);
				} finally {
					if (input != null) input.close();
				}
				Logger.log("devImage", "imageUrl =" + this.url + "len =" +data.length);
				Bitmap bitmap = AppUtil.decodeBitmap(data);
				Drawable drawable = AppUtil.toDrawable(owner.context, bitmap);
				
				if(owner.memoryCache.size()>=AppUtil.MAX_CACHE_SIZE){
					owner.memoryCache.clear();
				}
				owner.memoryCache.put(url, new SoftReference(drawable));
				owner.mainHandler.postAtFrontOfQueue(new PrioritizedNetworkDeliveryTask(
						this, this.callback, drawable));
				
				// A zero-length leftover is deleted before the new bytes are written.
				if (file.exists() && file.length() == 0) {
					file.delete();
				}
				
				AppUtil.writeFile(path, data);
				Logger.log("devImage", "save dir =" + path +"data len ="+ data.length);
			}
		} catch (Exception e) {
			// The exception stays in the Future that loadForDir does not keep, so no callback
			// follows a failure.
			throw new RuntimeException(e);
		}
	}
}
