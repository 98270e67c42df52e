/*
 * Loads the image for a URL in the background. It reads the image from a file in the cache
 * directory when a non-empty one exists; otherwise it downloads the image through the
 * DrawableCache and saves it to that file. Either way, the drawable is stored in the cache's
 * in-memory map as a soft reference. The listener is then reached through a Runnable posted to the
 * front of the cache's handler queue: CachedDrawableNotifier for the file path,
 * BitmapDrawableNotifier for the download path.
 */
package com.zalsalin.melvivio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

final class ImageFileTask implements Runnable {

    private final ImageLoadListener listener;
    private final String url;
    final DrawableCache cache;

    ImageFileTask(DrawableCache dc, String imageUrl, ImageLoadListener il) {
        cache = dc;
        url = imageUrl;
        listener = il;
    }

    public final void run() {
        try {
            String imageDirPath = AppUtil.cacheDir + "/" + AppUtil.urlToFileName(url);
            File imageDir = new File(imageDirPath);
            // A zero-length file counts as missing, so an empty file left by an earlier write
            // falls through to a fresh download.
            if(imageDir.exists() && imageDir.length()> 0)
            {
            	Logger.log("dbgImage", "get dir =" + imageDir.getName() + "imageUrl =" + url);
            	FileInputStream fis = new FileInputStream(imageDir);
            	// The same full-clear rule as the download path keeps the map at or below
            	// MAX_CACHE_SIZE entries after the put.
            	if (cache.imageCache.size() >= AppUtil.MAX_CACHE_SIZE) {
            		cache.imageCache.clear();
            	}
            	Drawable drawable;
            	try {
            		drawable = Drawable.createFromStream(fis, "image.png");
            	} finally {
            		fis.close();
            	}
            	cache.imageCache.put(url, new SoftReference(drawable));
            	cache.handler.postAtFrontOfQueue(new CachedDrawableNotifier(this, listener, drawable));
            }
            else
            {
	            Bitmap bm = cache.downloadBitmap(url);
	            
	            Drawable drawable = new BitmapDrawable(bm);  
	            
	            if (cache.imageCache.size() >= AppUtil.MAX_CACHE_SIZE) {
	            	cache.imageCache.clear();
	            }
	            cache.imageCache.put(url, new SoftReference(drawable));
	            // The listener is notified before the file is written, so display does not wait on
	            // the disk; an empty leftover file is deleted before saving.
	            cache.handler.postAtFrontOfQueue(new BitmapDrawableNotifier(this, listener, drawable));
	            if (imageDir.exists() && imageDir.length()==0)
	            	imageDir.delete();
	            AppUtil.saveBitmap(bm, imageDirPath);
            }
        } catch (Exception e) {
            // If the failure happens before the post, the listener is never called.
            throw new RuntimeException(e);
        }
    }
}
