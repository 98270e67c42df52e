/*
 * Opens the soft-push web page for the current forum in a WebView. JavaScript is on, the cache is
 * bypassed, and downloads go to a download listener. The back button, the download listener and
 * the web handler are all built from this activity, and showProgress and hideProgress toggle the
 * progress overlay.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.CacheWebViewClient;
import com.zalsalin.melvivio.view.ICNTitleView;

public class SoftPushActivity extends Activity {

	private WebView webView;
	
	private ICNTitleView titleView;
	private RelativeLayout rprogress;
	
	public final void showProgress() {
		if(rprogress != null)
			rprogress.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		if(rprogress != null)
			rprogress.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * All three are created when the activity instance is constructed, before onCreate runs.
	 */
	private View.OnClickListener backClickListener = new SoftPushBackListener(this);
	private DownloadListener downloadListener = new WebViewDownloadListener(this);
	private Handler webHandler = new SoftPushWebHandler(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softpush);
		
		titleView = (ICNTitleView)findViewById(R.id.titleView);
		webView = (WebView) findViewById(R.id.webview);
		rprogress = (RelativeLayout) findViewById(R.id.rprogress);
		
		titleView.setLeftClickListener(backClickListener);
		webView.requestFocus();
		
		webView.setDownloadListener(downloadListener);
		// LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Appends "?fid=" directly, so the result assumes softPushUrl carries no query string of
		// its own.
		webView.loadUrl(ApiUrls.softPushUrl + "?fid=" + AppConfig.forumId);

		webView.setWebViewClient(new CacheWebViewClient(this, webHandler));
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped before the WebView is destroyed and before the superclass teardown.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}
}
