package com.zalsalin.melvivio.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Quiet download of an optional update on the welcome screen: startDownload keeps the APK's URL
 * and version, check() (run on its own thread) saves it as downloadDir/melviVio_<channel>_<version>.tmp
 * and renames it to .apk when complete, where the next start finds it and offers to install it.
 */
public class UpdateDownloader {
	private final Context context;
	private final Handler handler;
	private String url;
	private String version;

	public UpdateDownloader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void startDownload(String url, String version) {
		this.url = url;
		this.version = version;
	}

	public void check() {
		if (url == null) {
			return;
		}
		String name = AppUtil.downloadDir + "/melviVio_" + ApiUrls.channel + "_" + version;
		File tmp = new File(name + ".tmp");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			tmp.renameTo(new File(name + ".apk"));
			Logger.log("download", "update saved: " + name + ".apk");
		} catch (Exception e) {
			tmp.delete();
			Logger.log("download", "update download failed: " + e);
		}
	}
}
