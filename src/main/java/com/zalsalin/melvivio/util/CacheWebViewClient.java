package com.zalsalin.melvivio.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports page loading to the screen's handler: 8 when a page starts, 11 when it finishes, 9 on
 * an error (arg1 2, obj the description) or with no network (arg1 0, obj a text to show). With no
 * network the page comes from the WebView cache.
 */
public class CacheWebViewClient extends WebViewClient {
	final Context context;
	final Handler handler;

	public CacheWebViewClient(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (AppUtil.isNetworkAvailable(context)) {
			view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			handler.sendEmptyMessage(8);
		} else {
			view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			handler.sendMessage(handler.obtainMessage(9, 0, 0, "网络不可用，请检查网络设置"));
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		handler.sendEmptyMessage(11);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		handler.sendMessage(handler.obtainMessage(9, 2, errorCode, description));
	}
}
