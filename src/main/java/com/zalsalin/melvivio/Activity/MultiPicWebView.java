/*
 * Shows a multi-picture page for the content id in the "cid" extra. The id is appended as a query
 * parameter to ApiUrls.multiPicUrl and loaded with JavaScript on and caching off, through a
 * CacheWebViewClient that receives this activity and a PicWebHandler bound to it.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.CacheWebViewClient;

public class MultiPicWebView extends Activity {


	WebView webView;

	private Handler handler = new PicWebHandler(this);
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.multipicwebview);
		webView = (WebView) findViewById(R.id.webview);

		Intent i = getIntent();
		// A missing extra gives 0, so the URL ends in "?cid=0".
		long cid = i.getLongExtra("cid", 0);

		String url = ApiUrls.multiPicUrl + "?cid=" + cid;

		if (null != url) {
			webView.requestFocus();
			
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.setWebViewClient(new CacheWebViewClient(this, handler));
			webView.setVerticalScrollBarEnabled(false);
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped before destroy, and super.onDestroy runs only after the WebView has
		// been released.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

}
