package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

/**
 * Runs on its own thread. It builds the crop request URL from oid and dpi and hands it to the
 * activity.
 */
final class CropRequestThread extends Thread {
    final CropActivity activity;

    CropRequestThread(CropActivity cropactivity0) {
	  activity = cropactivity0;
    }

    public final void run() {
	  super.run();
	  StringBuilder stringbuilder = (new StringBuilder(String.valueOf(ApiUrls.cropRequestUrl))).append("?oid=").append(AppConfig.userId).append("&dpi=");
	  String s = ApiUrls.getDpi();
	  String s1 = stringbuilder.append(s).toString();
	  CropActivity.uploadImage(activity, s1);
    }
}
