package com.zalsalin.melvivio.Activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the map's links in LookMapActivity's web view, with the progress shown while a page loads. */
final class LookMapWebViewClient extends WebViewClient {
	final LookMapActivity activity;

	LookMapWebViewClient(LookMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		LookMapActivity.showProgress(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LookMapActivity.hideProgress(activity);
	}
}
