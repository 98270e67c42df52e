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
    final  CropUploadHandler activity;

    SaveCropImageRunnable(CropUploadHandler cropUploadhandler0) {
	  activity = cropUploadhandler0;
    }

    public final void run() {
	  String s = PageIdRegistry.getInstance().getPageId(activity.activity, 0xffffffff);
	  String s1 = (new StringBuilder(String.valueOf(AppUtil.ROOT_PATH))).append(s).append(AppUtil.IMAGE_DIR).toString();
	  // The image and cache folders are prepared before the copy writes into the image folder.
	  AppUtil.ensureDir(s1, true, activity.activity);
	  String s2 = (new StringBuilder(String.valueOf(AppUtil.ROOT_PATH))).append(s).append(AppUtil.cacheFolder).toString();
	  AppUtil.ensureDir(s2, true, activity.activity);
	  String s3 = (new StringBuilder(String.valueOf(ApiUrls.avatarUrl))).append(AppConfig.userId).append(".jpg").toString();
	  byte abyte0[] = AppUtil.readBytes(AppUtil.openStream(s3));
	  String s4 = (new StringBuilder(String.valueOf(AppUtil.ROOT_PATH))).append(s).append(AppUtil.IMAGE_DIR).append(AppUtil.urlToFileName(s3)).toString();
	  AppUtil.writeFile(s4, abyte0);
	  activity.activity.handler.sendEmptyMessage(580);
    }
}
