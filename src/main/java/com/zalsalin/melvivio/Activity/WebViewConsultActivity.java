/*
 * Shows one web page, passed in the launching intent's "url" extra, inside a WebView under a
 * themed title bar. The title bar's left button gets a listener built from this activity. onCreate
 * wires the views and starts the load, onResume recolours the title bar from the app-wide
 * background style each time the screen returns, and onDestroy tears the WebView down. A progress
 * overlay can be switched on and off through the two public methods, and a handler owned by this
 * activity is handed to the WebView client.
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
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

public class WebViewConsultActivity extends Activity {
	private ICNTitleView titleView;
	
	private RelativeLayout progressLayout;
	private WebView webView;
	
	public final void showProgress() {
		try {
			// progressLayout is assigned only in onCreate, so both progress methods guard against
			// it still being null.
			if (progressLayout != null) {
				progressLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	public final void hideProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Field initialisers run at construction, before onCreate, so this listener and the handler
	 * below already exist when onCreate passes them on.
	 */
	private View.OnClickListener clickListener = new ConsultPageBackListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_consult);

		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);;
		webView = (WebView) findViewById(R.id.webview);
		
		String url = getIntent().getStringExtra("url");
		
		titleView = (ICNTitleView) findViewById(R.id.titleView);
		titleView.setLeftClickListener(clickListener);
		
		// With no "url" extra the WebView is left unconfigured and stays blank.
		if (url != null) {
			url = AppUtil.formatUrl(url);
			webView.requestFocus();
			// webview缓存设置
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new CacheWebViewClient(this, handler));
			webView.setVerticalScrollBarEnabled(false);
			webView.loadUrl(url);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A backgroundStyle outside 0 to 2 leaves this at 0, and that value is passed to
		// applyTheme unchanged.
		int bgColor = 0;
		switch (AppConfig.backgroundStyle) {
		case 0:
			bgColor = getResources().getColor(R.color.skin_green);
			break;
		case 1:
			bgColor = getResources().getColor(R.color.skin_blue);
			break;
		case 2:
			bgColor = getResources().getColor(R.color.skin_red);
			break;
		}
		titleView.applyTheme(bgColor, 0);
	}

	@Override
	protected void onDestroy() {
		// The load is stopped before destroy, and both run before super.onDestroy while the
		// activity is still alive.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}
	
	private Handler	handler	= new ConsultHandler(this);
	
	
}
