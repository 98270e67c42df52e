/*
 * Runs image downloads on a fixed thread pool; each DownloadTask reads the cache folder chosen
 * here, falls back to openStream and readAllBytes, and posts the drawable through mainHandler. The
 * constructor resolves cacheDir with index -1 and calls AppUtil.ensureDir on the image folder
 * before any task can run.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageDownloader {
	Context context;
	/**
	 * Bound to the constructing thread's Looper, so callbacks run on that thread.
	 */
	Handler mainHandler = new Handler();
	
	private int dirIndex = -1;
	String cacheDir = null;

	private ExecutorService downloadExecutor = Executors.newFixedThreadPool(AppUtil.THREAD_POOL_SIZE);

	
	
	public ImageDownloader(Context context) {
		this.context = context;
		cacheDir = PageIdRegistry.getInstance().getPageId(context, dirIndex);
		AppUtil.ensureDir(AppUtil.ROOT_PATH + cacheDir + AppUtil.IMAGE_DIR, true, context);
	}


	public final void download(final String url, final DownloadCallback callback) {
		downloadExecutor.execute(new DownloadTask(this, url, callback));
	}
		
	/**
	 * Unlike the copies in the two loaders, a null stream returns null here, and DownloadTask
	 * treats that as a failed download with no callback.
	 */
	public static byte[] readAllBytes(InputStream paramInputStream) {
		try {
			if (paramInputStream != null) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				while (true) {
					int n = paramInputStream.read(buffer);
					if (n == -1) {
						break;
					}
					output.write(buffer, 0, n);
				}
				output.close();
				
				return output.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return null;
	}

	static InputStream openStream(String imageUrl) {
		InputStream localInputStream = null;
		try {
			URL url = new URL(imageUrl);
			URLConnection connection = url.openConnection();
			connection.connect();
			localInputStream = connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("exp","down e ="+e.getMessage());
		}
		return localInputStream;
	}
}
