/*
 * Thread that builds the crop upload URL from the user id and screen dpi and passes it to
 * CropActivity.uploadImage, so that call runs on this thread instead of the caller's.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

final class CropRequestThread extends Thread {
    final CropActivity activity;

    CropRequestThread(CropActivity cropActivity) {
	  activity = cropActivity;
    }

    public final void run() {
	  super.run();
	  String url = ApiUrls.cropRequestUrl + "?oid=" + AppConfig.userId + "&dpi=" + ApiUrls.getDpi();
	  CropActivity.uploadImage(activity, url);
    }
}
