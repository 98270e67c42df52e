package com.zalsalin.statistics;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ZalsalinAgentJsInterface {
	Context context;

	/*
	 * Enables JavaScript on the WebView and installs a statistics
	 * WebChromeClient built from the given client.
	 * 
	 * @param context, Context of activity.
	 *
	 * @param webview, WebView in activity.
	 * 
	 * @param client, WebChromeClient of the activity, may be null.
	 */
	public ZalsalinAgentJsInterface(Context context, WebView webview, WebChromeClient client) {
		// Both constructors turn JavaScript on and replace any WebChromeClient already set on the
		// webview.
		this.context = context;
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new JsWebChromeClient(this, client));
	}

	/**
	 * Same as above with no client passed to JsWebChromeClient.
	 */
	public ZalsalinAgentJsInterface(Context context, WebView webview) {
		this.context = context;
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new JsWebChromeClient(this, null));
	}

}
