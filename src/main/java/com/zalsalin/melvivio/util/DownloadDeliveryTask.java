/*
 * Runnable posted by DownloadTask to ImageDownloader's handler that passes one decoded drawable to
 * a DownloadCallback; task records which download produced it.
 */
package com.zalsalin.melvivio.util;

import android.graphics.drawable.Drawable;

final class DownloadDeliveryTask implements Runnable {
	private final Drawable drawable;
	private final DownloadCallback callback;
	final DownloadTask task;

	DownloadDeliveryTask(DownloadTask paramDownloadTask,
			DownloadCallback paramDownLoaderCallback,
			Drawable paramBitmapDrawable) {
		this.task = paramDownloadTask;
		callback = paramDownLoaderCallback;
		drawable = paramBitmapDrawable;
	}

	public final void run() {
		callback.onDrawableLoaded(drawable);
	}
}
