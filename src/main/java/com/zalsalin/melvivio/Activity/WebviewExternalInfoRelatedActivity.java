/*
 * Shows the detail page for an external link given in the "url" extra, with the "title" extra
 * shown as the title's right text. The title's left and right buttons each get a listener, and a
 * SharePopup is created for sharing. Several values are read from the extras and kept in
 * package-visible fields: commodity id, image URL, title and URL. The page loads only when the URL
 * is non-null. onResume colours the title from AppConfig.backgroundStyle.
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
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.SharePopup;

/**
 * 外部资讯的链接详情页面。
 */
public class WebviewExternalInfoRelatedActivity extends com.zalsalin.melvivio.Activity.Activity {
	private ICNTitleView titleView;
	WebView webView;
	private RelativeLayout progressLayout;
	JumpWebViewClient webClient;
	boolean finishOnBack;
	String title;
	private int type;
	private int infoType;
	/**
	 * Holds -1 when the extras have no "commodityid".
	 */
	long commodityId;
	private boolean isPlayable = false;
	String url;
	String imageUrl;

	SharePopup dialog;

	static void enableFinishOnBack(WebviewExternalInfoRelatedActivity activity) {
		activity.finishOnBack = true;
	}

	public final void showProgress() {
		// Unlike hideProgress, any exception thrown here is swallowed silently.
		try {
			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	public final void hideProgress() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.INVISIBLE);
	}

	private View.OnClickListener titleClickListener = new ExternalInfoShareClickListener(this);

    private View.OnClickListener titleRightClickListener = new ExternalInfoShareBundleListener(this);
    private Handler handler = new ExternalInfoHandler(this);

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.webview_externalinfo_related_activity);

		// The intent must carry extras; a null Bundle makes the next line throw.
		Bundle bunle = this.getIntent().getExtras();
		url = bunle.getString("url");
		Logger.log("WEB_URL", "urlString = " + url);
		title = bunle.getString("title");
		commodityId = bunle.getLong("commodityid", -1);
		// Bundle.getBoolean returns false when the key is absent, so a missing extra keeps the
		// default.
		isPlayable = bunle.getBoolean("isPlayable");
		type = bunle.getInt("type");
        infoType = bunle.getInt("infoType");
		imageUrl = bunle.getString("image");

		this.titleView = (ICNTitleView) this.findViewById(R.id.title);
		titleView.setLeftClickListener(titleClickListener);
		titleView.setRightClickListener(titleRightClickListener);
		
		this.progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		this.webView = (WebView) this.findViewById(R.id.custom_webview);

		titleView.setRightText(title);

		// A null URL skips all WebView setup, but the share popup below is still created.
		if (url != null) {
			this.webView.requestFocus();
			this.webView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			this.webView.getSettings().setJavaScriptEnabled(true);
			webClient = new JumpWebViewClient(
					WebviewExternalInfoRelatedActivity.this, handler);
			webView.setWebViewClient(webClient);
			this.webView.setVerticalScrollBarEnabled(false);

			webView.loadUrl(url);
		}

		dialog = new SharePopup(this);
		
	}

	@Override
	protected void onDestroy() {
		// Unlike WebViewJumpActivity, this dereferences webView without a null check.
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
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
	protected void onResume() {
		super.onResume();
		// Style values other than 0 to 2 leave this at 0. Unlike the other screens, the theme is
		// still applied, with colour 0, which is fully transparent in ARGB.
		int backgroundColor = 0;
		switch (AppConfig.backgroundStyle) {
		case 0:
			backgroundColor = this.getResources().getColor(
					R.color.home_default_title_bg_1);
			break;
		case 1:
			backgroundColor = this.getResources().getColor(
					R.color.home_default_title_bg_2);
			break;
		case 2:
			backgroundColor = this.getResources().getColor(
					R.color.home_default_title_bg_3);
			break;
		}
		this.titleView.applyTheme(backgroundColor, 2);
	}
}
