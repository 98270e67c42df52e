/*
 * Downloads one image URL in the background into a per-page cache directory and decodes it into a
 * drawable. The drawable goes into the loader's in-memory cache as a soft reference, and a
 * DownloadedDrawableNotifier is posted to the front of the loader's handler queue. The raw bytes
 * are written to disk before decoding, so the file exists even if decoding fails. Any failure is
 * rethrown as a RuntimeException.
 */
package com.zalsalin.melvivio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;

final class ImageDownloadTask implements Runnable {

    private final ImageFetchListener listener;
    private final String url;
    final AsyncImageLoader request;

    ImageDownloadTask(AsyncImageLoader apt, String imageUrl, ImageFetchListener il) {
        request = apt;
        url = imageUrl;
        listener = il;
    }

    public final void run() {
        try {
        	// The page id is written back onto the shared loader before the path is built, so the
        	// directory and the file path below use the same id.
        	request.pageId = PageIdRegistry.getInstance().getPageId(request.context, request.pageName);
        	AppUtil.ensureDir(AppUtil.cacheDir + request.pageId + AppUtil.IMAGE_DIR, true, request.context);

        String imageDirPath = AppUtil.cacheDir + request.pageId + AppUtil.IMAGE_DIR + AppUtil.urlToFileName(url);
        File imageDir = new File(imageDirPath);
        
        InputStream in = AppUtil.openStream(url);
        byte[] data;
        try {
        	data = AppUtil.readBytes(in);
        } finally {
        	if (in != null) in.close();
        }
        AppUtil.writeFile(imageDir.getPath(), data);
        Logger.log("dbgImage", "imageUrl =" + url + "len =" + data.length);
        Bitmap bm = AppUtil.decodeBitmap(data);
        Drawable drawable = AppUtil.toDrawable(request.context, bm);
        // The whole cache is emptied rather than one entry evicted, so after the put it holds at
        // most MAX_CACHE_SIZE entries.
        if (request.imageCache.size() >= AppUtil.MAX_CACHE_SIZE) {
        	request.imageCache.clear();
        }
        request.imageCache.put(url, new SoftReference(drawable));
            // Posting at the front of the queue delivers the image ahead of messages already
            // waiting.
            request.handler.postAtFrontOfQueue(new DownloadedDrawableNotifier(this, listener, drawable));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
