package com.zalsalin.melvivio.util;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches pictures ahead of need into the image cache (AppUtil.cacheDir), one background thread per URL not cached yet. */
public final class ImagePreloader {
	private final Context context;

	public ImagePreloader(Context context) {
		this.context = context;
	}

	public final void addUrl(final String url) {
		final String path = AppUtil.cacheDir + "/" + AppUtil.urlToFileName(url);
		if (url == null || AppUtil.fileExists(path) || !AppUtil.isNetworkAvailable(context)) {
			return;
		}
		new Thread("ImagePreloader") {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						InputStream in = conn.getInputStream();
						try {
							AppUtil.writeFile(path, AppUtil.readBytes(in));
						} finally {
							in.close();
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					Logger.log("ImagePreloader", url + ": " + e);
				}
			}
		}.start();
	}
}
