/*
 * Fetches the user's avatar JPEG from avatarUrl, writes it into this page's image folder after
 * making sure the image and cache folders exist, and then sends message 580 to the activity's
 * handler.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PageIdRegistry;

/**
 * Copies the cached JPEG named after AppConfig.userId into this page's image folder, then
 * sends message 580 to the handler.
 */
final class SaveCropImageRunnable implements Runnable {
    /**
     * Holds the handler whose activity supplies the page id, the context for folder creation and
     * the handler that receives 580.
     */
    final  CropUploadHandler uploadHandler;

    SaveCropImageRunnable(CropUploadHandler cropUploadHandler) {
	  uploadHandler = cropUploadHandler;
    }

    public final void run() {
	  String pageId = PageIdRegistry.getInstance().getPageId(uploadHandler.activity, -1);
	  String imageDir = AppUtil.ROOT_PATH + pageId + AppUtil.IMAGE_DIR;
	  AppUtil.ensureDir(imageDir, true, uploadHandler.activity);
	  String cacheDir = AppUtil.ROOT_PATH + pageId + AppUtil.cacheFolder;
	  AppUtil.ensureDir(cacheDir, true, uploadHandler.activity);
	  String avatarUrl = ApiUrls.avatarUrl + AppConfig.userId + ".jpg";
	  // The whole download is read into memory before it is written; the file name comes from
	  // urlToFileName applied to the same URL.
	  byte data[] = AppUtil.readBytes(AppUtil.openStream(avatarUrl));
	  String imagePath = AppUtil.ROOT_PATH + pageId + AppUtil.IMAGE_DIR + AppUtil.urlToFileName(avatarUrl);
	  AppUtil.writeFile(imagePath, data);
	  // Message 580 is sent only after writeFile returns.
	  uploadHandler.activity.handler.sendEmptyMessage(580);
    }
}
