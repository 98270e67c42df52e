/*
 * Opens the URL from the intent's "url" extra in a WebView with JavaScript on and caching off. The
 * "title" extra is used as the page title. CacheWebViewClient receives progressHandler, which can
 * drive showProgress and hideProgress through CompareProgressHandler.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.CacheWebViewClient;
import com.zalsalin.melvivio.view.ICNTitleView;

public class WebViewCompareActivity extends Activity{
	
	private WebView webview;
	private RelativeLayout rprogress;

	/**
	 * Any exception from changing visibility is swallowed.
	 */
	public final void showProgress() {
		try {
			if (rprogress!=null)			{
				rprogress.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		
		}

	}

	public final void hideProgress() {
		if (rprogress!=null)
		rprogress.setVisibility(View.INVISIBLE);
	}
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.webview_compare);
		 
		 String strTitle = getIntent().getStringExtra("title");
			rprogress = (RelativeLayout) findViewById(R.id.rprogress);
			ICNTitleView titleview = (ICNTitleView) findViewById(R.id.titleView);
			titleview.setLeftClickListener(titleClickListener);
			titleview.setTitle(strTitle);
			
			webview = (WebView) findViewById(R.id.webview);
			String url = getIntent().getStringExtra("url");
			// With no "url" extra the WebView is left empty and no client is attached.
			if (url != null) {
				webview.requestFocus();
				// LOAD_NO_CACHE makes the page come from the network on every load.
				webview.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);
				webview.getSettings().setJavaScriptEnabled(true);
				webview.setWebViewClient(new CacheWebViewClient(this, progressHandler));
				webview.setVerticalScrollBarEnabled(false);
				webview.loadUrl(url);
			}
	}
	private View.OnClickListener titleClickListener = new CompareTitleClickListener(this);
	
	private Handler progressHandler = new CompareProgressHandler(this);
}
