/*
 * Opens the "url" extra in a WebView placed between a themed title and a bottom menu. The menu's
 * third slot is hidden, and its first, second and fourth slots get their listeners. The page is
 * set up and loaded only when the URL is non-empty, and the cache mode depends on whether the
 * network is available. As in the other web screens, the back key goes to AppUtil.handleBackPress
 * with finishOnBack. onResume colours both the title and the menu from AppConfig.backgroundStyle.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.JumpWebViewClient;
import com.zalsalin.melvivio.view.ICNBottomMenuView;
import com.zalsalin.melvivio.view.ICNTitleView;

public class WebViewJumpActivity extends com.zalsalin.melvivio.Activity.Activity {

	private ICNTitleView titleView;
	WebView webView;
	private RelativeLayout progressLayout;

	private ICNBottomMenuView bottomMenu;
	JumpWebViewClient webClient;
	/**
	 * False until enableFinishOnBack runs; it is passed to AppUtil.handleBackPress on every back
	 * press.
	 */
	boolean finishOnBack;
	private String url;
	private final String TAG = "WebViewJumpActivity";

	static void enableFinishOnBack(WebViewJumpActivity activity) {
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

	Handler handler = new WebViewJumpHandler(this);

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.weiview_jump_activity);

		url = this.getIntent().getStringExtra("url");

		this.titleView = (ICNTitleView) this.findViewById(R.id.title);
		this.bottomMenu = (ICNBottomMenuView) this
				.findViewById(R.id.bottom_menu);
		this.webView = (WebView) this.findViewById(R.id.custom_webview);
		this.progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);

		// Only the first, second and fourth menu slots are wired below.
		this.bottomMenu.hideThirdContainer();

		this.titleView.setRightText("");
		this.titleView.setLeftClickListener(new WebViewJumpShareListener(this));
		this.bottomMenu
				.setFirstClickListener(new WebViewJumpShareAltListener(this));

		this.bottomMenu
				.setSecondClickListener(new WebViewForwardClickListener(this));

		this.bottomMenu.setFourthClickListener(new WebViewReloadClickListener(
				this));
		// A null or empty URL leaves the WebView blank, with no client and no settings applied.
		if (url != null && url.length() > 0) {
			this.webView.requestFocus();
			if (AppUtil.isNetworkAvailable(this)) {
				this.webView.getSettings().setCacheMode(
						WebSettings.LOAD_DEFAULT);
			} else {
				// When offline, LOAD_CACHE_ELSE_NETWORK serves cached copies even if they are
				// stale, so previously visited pages can still open.
				this.webView.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}

			this.webView.getSettings().setJavaScriptEnabled(true);
			webClient = new JumpWebViewClient(WebViewJumpActivity.this, handler);
			webView.setWebViewClient(webClient);
			this.webView.setVerticalScrollBarEnabled(false);

			webView.loadUrl(url);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The webView field is only null if the layout lookup found no custom_webview view.
		if (webView != null) {
			// Passing false clears only the in-memory cache; the disk cache files are kept.
			webView.clearCache(false);
			webView.clearHistory();
			webView.stopLoading();
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtil.handleBackPress(webView, this, finishOnBack);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses theme mode 0 here, unlike the 2 used by the other web screens, and has no default
		// case, so unknown styles keep the current colours.
		switch (AppConfig.backgroundStyle) {
		case 0:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_1), 0);
			this.bottomMenu.setContainerColor(this.getResources().getColor(
					R.color.home_default_title_bg_1));
			break;
		case 1:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_2), 0);
			this.bottomMenu.setContainerColor(this.getResources().getColor(
					R.color.home_default_title_bg_2));
			break;
		case 2:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_3), 0);
			this.bottomMenu.setContainerColor(this.getResources().getColor(
					R.color.home_default_title_bg_3));
			break;

		}
	}
}
