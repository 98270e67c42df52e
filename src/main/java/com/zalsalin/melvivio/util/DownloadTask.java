/*
 * Worker for ImageDownloader. It takes the image bytes from the cache file named after the URL
 * when that file exists, or else from the network, then decodes them and posts the drawable to the
 * front of the main queue. It writes no cache file and keeps no memory cache.
 */
package com.zalsalin.melvivio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

final class DownloadTask implements Runnable {
	private final String url;
	private final DownloadCallback callback;
	final ImageDownloader owner;

	DownloadTask(ImageDownloader imageDownloader, String url, DownloadCallback callback) {
		owner = imageDownloader;
		this.url = url;
		this.callback = callback;
	}

	public final void run() {
		byte[] data = null;
		
		String fileName = AppUtil.ROOT_PATH + this.owner.cacheDir + AppUtil.IMAGE_DIR + AppUtil.urlToFileName(url);
		if(AppUtil.fileExists(fileName)){
			data = AppUtil.readFile(fileName);
		}else{
			InputStream input = ImageDownloader.openStream(url);
			data = ImageDownloader.readAllBytes(input);
		}

		// A null result, from a failed connection or a read error, ends the task with no callback.
		if (data == null) {
			return;
		}
		
		Bitmap bitmap = AppUtil.decodeBitmap(data);
		Drawable drawable = AppUtil.toDrawable(owner.context, bitmap);
		
		owner.mainHandler.postAtFrontOfQueue(new DownloadDeliveryTask(this, callback, drawable));
	}
}
