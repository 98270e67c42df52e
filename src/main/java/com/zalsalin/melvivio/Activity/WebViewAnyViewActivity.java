/*
 * Shows the web page given by the "url" extra in a WebView with JavaScript on and caching off,
 * with a download listener and a JumpWebViewClient that reports to this screen's handler. The back
 * key goes to AppUtil.handleBackPress with finishOnBack, which stays false until
 * enableFinishOnBack sets it. The user state and id are saved into the instance bundle. On
 * restore, except on one device model, they are written back into AppConfig and the app restarts
 * at FirstPageActivity. onResume and onStop refresh AppUtil.foregroundState, and onDestroy clears
 * AppUtil.webViewActive.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.JumpWebViewClient;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;

public class WebViewAnyViewActivity extends android.app.Activity {

	private ICNTitleView titleView;
	WebView webView;
	private RelativeLayout progressLayout;
	JumpWebViewClient webClient;
	boolean finishOnBack;

	static void enableFinishOnBack(WebViewAnyViewActivity activity) {
		activity.finishOnBack = true;
	}

	public final void showProgress() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.INVISIBLE);
	}

	private View.OnClickListener titleClickListener = new ShareClickListener(this);

	private DownloadListener downloadListener = new WebViewDownloadListener(
			this);
	
	private Handler handler = new WebViewAnyViewHandler(this);

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.webview_any_activity);
		this.titleView = (ICNTitleView) this.findViewById(R.id.title);
		this.webView = (WebView) this.findViewById(R.id.custom_webview);
		this.progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);

		this.titleView.setLeftClickListener(titleClickListener);

		this.webView.requestFocus();
		this.webView.setDownloadListener(downloadListener);
		this.webView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");

		// The launching intent must carry extras; getExtras() returns null otherwise and this line
		// throws.
		String url = getIntent().getExtras().getString("url");
		webView.loadUrl(url);
		
        webClient = new JumpWebViewClient(WebViewAnyViewActivity.this, 
        		handler);
        webView.setWebViewClient(webClient); 
	}

	@Override
	protected void onDestroy() {
		// The page is stopped and the WebView destroyed before super.onDestroy().
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
		
		AppUtil.webViewActive = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtil.handleBackPress(webView, this, finishOnBack);
			// Returning true consumes the back key, so the default finish does not run;
			// handleBackPress alone decides whether to go back in history or close.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		String model = AppUtil.getPlatform();
		// On the "MI 2S" model the restored state is only logged and this screen stays open.
		if ("MI 2S".equals(model)) {
			Logger.log("=======================" + AppUtil.getPlatform());
		} else {
			// The keys must match the ones written in onSaveInstanceState.
			AppConfig.userState = savedInstanceState.getInt("userState");
			AppConfig.userId = savedInstanceState.getInt("userid");

			Intent startIntent = new Intent();
			// CLEAR_TOP closes any activities above an existing FirstPageActivity in the task
			// instead of stacking a new copy on top.
			startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startIntent.setClass(WebViewAnyViewActivity.this,
					FirstPageActivity.class);
			startIntent.putExtra("type", 2);
			WebViewAnyViewActivity.this.startActivity(startIntent);
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// There is no default case, so style values other than 0 to 2 keep the current title
		// colour.
		switch (AppConfig.backgroundStyle) {
		case 0:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_1), 2);
			break;
		case 1:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_2), 2);
			break;
		case 2:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_3), 2);
		}

		AppUtil.foregroundState = AppUtil.resolveForegroundState(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("userState", AppConfig.userState);
		outState.putInt("userid", AppConfig.userId);

	}

	@Override
	protected void onStop() {
		super.onStop();
		AppUtil.foregroundState = AppUtil.resolveForegroundState(this);
	}
}
