package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download started in a web page opens outside the app, with the system's viewer for its address.
 */
final class WebViewDownloadListener implements DownloadListener {
	private final Activity activity;

	WebViewDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
