/*
 * Opens a topic page in a WebView, using the url, title, id, image, intro and specType extras from
 * the launching intent. A specType of 3 marks a related-goods page: the title bar's right button
 * is hidden, the title text is replaced and the URL is loaded as given. For other types, the page
 * id, user id, screen density, platform, version and network type are appended to the URL as a
 * query string. Title and bottom-menu buttons get listener objects built from this activity.
 * onResume recolours both bars from the app-wide background style and records a statistics event
 * for the page id, and onDestroy releases the WebView.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.CacheWebViewClient;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNBottomMenuView;
import com.zalsalin.melvivio.view.ICNTitleView;

public class WebViewSpecialActivity extends Activity {

	private final String TAG = "WebViewSpecialActivity";

	WebView webView;
	private RelativeLayout progressLayout;

	/**
	 * Holds -1 when the intent has no "id" extra, which blocks loading for every type except 3.
	 */
	long specId;
	private String url;
	int specType; // 默认1，3为关联商品的专题

	String title;
	String image;
	String intro;

	private ICNTitleView titleView;
	private ICNBottomMenuView bottomMenu;

	public final void showProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void hideProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_special);

		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		specId = getIntent().getLongExtra("id", -1);
		image = getIntent().getStringExtra("image");
		intro = getIntent().getStringExtra("intro");
		// Defaults to 1 when the extra is missing.
		specType = getIntent().getIntExtra("specType", 1);
		
		titleView = (ICNTitleView) findViewById(R.id.titleView);
		bottomMenu = (ICNBottomMenuView) findViewById(R.id.bottomMenuView);

		webView = (WebView) findViewById(R.id.webview);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		
		
		bottomMenu.setupItems();
		// 关联商品的专题
		if (specType == 3) {
			titleView.setRightShown(false);
			title = "相关商品";
		}
		titleView.setTitle(title);
		titleView.setLeftClickListener(new SpecialTitleBackListener(this));
		titleView.setRightClickListener(new SpecialShareClickListener(this));

		bottomMenu.setFirstClickListener(new SpecialMenuListenerOne(this));
		bottomMenu.setSecondClickListener(new SpecialMenuListenerTwo(this));
		bottomMenu.setThirdClickListener(new SpecialMenuListenerThree(this));


		// Loads only when url is present and, unless specType is 3, a real id was passed; for
		// example, url set with specType 1 and id -1 loads nothing.
		if ((url != null && specId != -1 && specType != 3)
				|| (url != null && specType == 3)) {
			webView.requestFocus();
			// Online, the normal cache policy applies; offline, cached copies are used even if
			// expired, and the network is tried only when none exists.
			if (AppUtil.isNetworkAvailable(this)) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				// webview缓存设置--离线模式
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new CacheWebViewClient(this, handler));
			webView.setVerticalScrollBarEnabled(false);
			if (specType != 3) {
				// With specId 42, this gives url followed by "?specId=42&oid=", then the user id
				// and the remaining parameters.
				url = url + "?specId=" + specId + "&oid="
						+ AppConfig.userId + "&dpi=" + ApiUrls.getDpi()
						+ "&plaid=" + "1016and"
						+ "&ver=300011&network_type=" + AppUtil.getNetworkType(this);
			}
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each style sets the same colour on both bars; the title's second argument is 0 for
		// type-3 pages, whose right button is hidden, and 2 otherwise.
		switch (AppConfig.backgroundStyle) {
		case 0:
			if (specType == 3) {
				titleView.applyTheme(getResources().getColor(R.color.skin_green), 0);
			} else {
				titleView.applyTheme(getResources().getColor(R.color.skin_green), 2);
			}
			bottomMenu.setContainerColor(this.getResources().getColor(R.color.skin_green));
			break;
		case 1:
			if (specType == 3) {
				titleView.applyTheme(getResources().getColor(R.color.skin_blue), 0);
			} else {
				titleView.applyTheme(getResources().getColor(R.color.skin_blue), 2);
			}
			bottomMenu.setContainerColor(this.getResources().getColor(R.color.skin_blue));
			break;
		case 2:
			if (specType == 3) {
				titleView.applyTheme(getResources().getColor(R.color.skin_red), 0);
			} else {
				titleView.applyTheme(getResources().getColor(R.color.skin_red), 2);
			}
			bottomMenu.setContainerColor(this.getResources().getColor(R.color.skin_red));
			break;
		}
		
		// Runs on every resume, including returns from other screens, and also when
		// backgroundStyle matched no case.
		PointStatistics.getInstance().recordEventPageValue("3320", WebViewSpecialActivity.this,specId,true);

	}

	@Override
	protected void onDestroy() {
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * As an instance field it is created before onCreate, so it is ready when handed to the
	 * WebView client.
	 */
	private Handler	handler	= new SpecialHandler(this);

}
