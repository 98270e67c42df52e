/*
 * Shows a group-buy page inside a WebView, loading the URL passed in the "buylink" intent extra.
 * onCreate wires the title and the three bottom-menu icons to listener classes. It then configures
 * and loads the web view only when that extra is present. onResume applies the skin colour chosen
 * from AppConfig.backgroundStyle to the title and the menu.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.view.ICNBottomMenuView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.util.AppConfig;

public class GroupBuyingDetailActivity extends Activity {
	private ICNTitleView titleView;
	private ICNBottomMenuView bottomMenu;
	RelativeLayout progressLayout;
	WebView webView;
	
	/**
	 * Null when the launching intent has no "buylink" extra; in that case the web view is never
	 * configured or loaded.
	 */
	String buyLink;

	/**
	 * Enables JavaScript, zoom and multiple windows and prefers cached content over the network,
	 * then loads buyLink and installs DetailWebViewClient. It reads the buyLink field rather than
	 * a parameter, so buyLink must be set first.
	 */
	final void setupWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
	 	webSettings.setJavaScriptEnabled(true);
	 	webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()
	 	webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
	 	webSettings.setSupportZoom(true);  //支持缩放
	 	webSettings.setSupportMultipleWindows(true);  //多窗口
	 	webSettings.setPluginsEnabled(true);
        webSettings.setUseWideViewPort(false);
	 	webSettings.setBuiltInZoomControls(true);  //设置内置的缩放控件
	 	webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //webSettings.LOAD_CACHE_ELSE_NETWORK。只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
	 	webView.loadUrl(buyLink);
	 	webView.setWebViewClient(new DetailWebViewClient(this));
	}
	
	void showProgress() {
		// Any exception from the visibility change is swallowed, so this call never throws.
		try {
			if (progressLayout != null) {
				progressLayout.setVisibility(android.view.View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}
	
	void hideProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(android.view.View.INVISIBLE);
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.groupbuyingdetail_layout);

		titleView = (ICNTitleView)findViewById(R.id.shopTitle);        
        progressLayout = (RelativeLayout)findViewById(R.id.rprogress);
        webView = (WebView)findViewById(R.id.webView1);
        
        titleView.setLeftClickListener(new DetailTitleListener(this));
        
        bottomMenu = (ICNBottomMenuView)findViewById(R.id.menuView);
        bottomMenu.getFirstIcon().setOnClickListener(new MenuFirstClickListener(this));
        bottomMenu.getSecondIcon().setOnClickListener(new MenuSecondClickListener(this));
        bottomMenu.getThirdIcon().setOnClickListener(new MenuThirdClickListener(this));

        Intent intent = getIntent();		
		buyLink = intent.getStringExtra("buylink");
		if (buyLink != null) {
			setupWebView(webView);
		}
	}
	/**
	 * The base teardown runs first and the web view is destroyed afterwards.
	 */
	protected void onDestroy() {
		super.onDestroy();
  
		webView.destroy();
	}

	
	/**
	 * The base handler always runs first, and back also finishes the activity. True is returned
	 * for every key, so each key is reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}
	

    protected void onResume() {
    	super.onResume();
    	// Stays 0 when backgroundStyle is outside 0 to 2.
    	int skinColor = 0;
    	switch (AppConfig.backgroundStyle) {
		case 0:
			skinColor = this.getResources().getColor(R.color.skin_green);				
			break;
		case 1:
			skinColor = this.getResources().getColor(R.color.skin_blue);					
			break;
		case 2:
			skinColor = this.getResources().getColor(R.color.skin_red);					
			break;
		default:
			break;
			
		}
    	titleView.applyTheme(skinColor, 2);
    	bottomMenu.setContainerColor(skinColor);
 	}

}
