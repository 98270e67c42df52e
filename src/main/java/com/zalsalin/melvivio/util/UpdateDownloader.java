package com.zalsalin.melvivio.util;

import android.content.Context;
import android.os.Handler;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Downloads a new version of the app in the background (on wifi, from WelcomeActivity) into
 * AppUtil.downloadDir as melviVio_&lt;channel&gt;_&lt;version&gt;.apk, the file WelcomeActivity
 * offers to install on a later start. The file is written as .tmp and renamed when complete; a
 * failed download is only logged (the handler starts the check, see WelcomeMessageHandler).
 */
public final class UpdateDownloader {
	private final Context context;
	private String path;
	private String versionNumber;

	public UpdateDownloader(Context context, Handler handler) {
		this.context = context;
	}

	/** Notes the file to fetch; the handler's message 1000 then runs check() on its own thread. */
	public void startDownload(String path, String versionNumber) {
		this.path = path;
		this.versionNumber = versionNumber;
	}

	public void check() {
		if (path == null) {
			return;
		}
		String name = "melviVio_" + ApiUrls.channel + "_" + versionNumber;
		AppUtil.ensureDir(AppUtil.downloadDir, false, context);
		File tmp = new File(AppUtil.downloadDir, name + ".tmp");
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = AppUtil.openStream(path);
			out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			tmp.renameTo(new File(AppUtil.downloadDir, name + ".apk"));
		} catch (Exception e) {
			Logger.log("UpdateDownloader", "download failed: " + e);
			closeQuietly(out);
			closeQuietly(in);
			tmp.delete();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
