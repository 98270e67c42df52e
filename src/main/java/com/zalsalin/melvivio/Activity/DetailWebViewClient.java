package com.zalsalin.melvivio.Activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the group-buying links in GroupBuyingDetailActivity's web view, with the progress shown while a page loads. */
final class DetailWebViewClient extends WebViewClient {
	final GroupBuyingDetailActivity activity;

	DetailWebViewClient(GroupBuyingDetailActivity activity) {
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
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideProgress();
	}
}
