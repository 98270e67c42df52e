/*
 * Shows a map page in a WebView. onCreate reads the URL from the "mapUrl" extra, configures the
 * WebView, loads the URL and attaches a LookMapWebViewClient that holds this activity. The static
 * showProgress and hideProgress take the activity as an argument, so code holding only the
 * activity reference can toggle the progress overlay. onResume colours the title bar from
 * AppConfig.backgroundStyle, and any key press is consumed, with Back closing the screen.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

public class LookMapActivity extends Activity {

	private ICNTitleView titleView;
	
	private WebView webView;
	
	RelativeLayout progressLayout;
	
	String mapUrl;

	/**
	 * The null check and the empty catch mean a call before the overlay is bound, or a failing
	 * setVisibility, does nothing instead of throwing.
	 */
	static void showProgress(LookMapActivity activity) {
		try {
			if (activity.progressLayout != null) {
				activity.progressLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
	}

	/**
	 * INVISIBLE hides the overlay but keeps its space in the layout; unlike showProgress, this has
	 * no try/catch.
	 */
	static void hideProgress(LookMapActivity activity) {
		if (activity.progressLayout != null) {
			activity.progressLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookmap_layout);
		
		titleView = (ICNTitleView) findViewById(R.id.shopTitle);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		webView = (WebView) findViewById(R.id.webView1);
		
		titleView.setLeftClickListener(new LookMapTitleListener(this));
		
		mapUrl = getIntent().getStringExtra("mapUrl");
		// With no "mapUrl" extra, the WebView is left unconfigured and blank, while the title and
		// Back still work.
		if(mapUrl != null){
			
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);

			// 设置自动加载图片
			settings.setLoadsImagesAutomatically(true);
			settings.setSupportZoom(true);
			settings.setSupportMultipleWindows(true);// 可以新开window
			settings.setPluginsEnabled(true);// 可以使用插件

			settings.setUseWideViewPort(false);
			settings.setBuiltInZoomControls(true);

			// LOAD_CACHE_ELSE_NETWORK uses any cached copy even when it is stale, and goes to the
			// network only when nothing is cached.
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			
			webView.loadUrl(mapUrl);
			
			webView.setWebViewClient(new LookMapWebViewClient(this));
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks every key as handled whatever super returns; only Back closes the
		// activity.
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LookMapActivity.this.finish();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		// skin_color stays 0 for any style other than 0, 1 or 2, so applyTheme then receives 0.
		int skin_color = 0;
		switch (AppConfig.backgroundStyle) {
			case 0:
				skin_color = getResources().getColor(R.color.skin_green);
				break;
			case 1:
				skin_color = getResources().getColor(R.color.skin_blue);
				break;
			case 2:
				skin_color = getResources().getColor(R.color.skin_red);
				break;
			default:
				break;
		}
		titleView.applyTheme(skin_color, 2);
	}
	
	
	
}
