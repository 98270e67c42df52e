/*
 * Job that fetches the bitmap at path, turns it into bytes and stores them in the cache image
 * folder. It then notifies the UI handler with 580; the chat handler posts it to workerHandler.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.Bitmap;

import com.zalsalin.melvivio.util.AppUtil;

final class ChatUserImageSaveTask implements Runnable {
	
	final MessageChatHandler handler;
    private final String path;
    
    ChatUserImageSaveTask(MessageChatHandler handler, final String path) {
    	this.handler = handler;
        this.path = path;
    }

    @Override
    public final void run() {
        Bitmap bm = AppUtil.getBitmap(path);
        byte[] data = AppUtil.bitmapToBytes(bm);
        // The path is ROOT_PATH plus cacheKey plus IMAGE_DIR plus a file name derived from the
        // source URL.
        final String imgSaveFullPath = new StringBuilder(String.valueOf(AppUtil.ROOT_PATH)).append(handler.activity.cacheKey).append(AppUtil.IMAGE_DIR).append(AppUtil.urlToFileName(path)).toString();
        AppUtil.writeFile(imgSaveFullPath, data);
        handler.activity.uiHandler.sendEmptyMessage(580);
    }
}
