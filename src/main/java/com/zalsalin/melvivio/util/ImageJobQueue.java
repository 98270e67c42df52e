package com.zalsalin.melvivio.util;

import android.content.Context;
import android.os.Handler;

/**
 * Fetches the pictures of a paged product list: each job goes out as an image request (type 1)
 * whose answer reaches the handler with the job's index as request id and its slot as tag.
 */
public final class ImageJobQueue {
	private final Context context;
	private final Handler handler;

	public ImageJobQueue(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public final void add(ImageJob job) {
		new HttpRequestTask(context, handler, job.getFlag()).request(job.getUrl(), 1, job.getIndex());
	}
}
