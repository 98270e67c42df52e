package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.UrlClickableSpan;
import com.zalsalin.melvivio.view.ICNBottomMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The plain web-page screens: notices' web pages and the app recommendations page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

	@Before
	public void host() {
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		AppUtil.screenWidth = Screens.app().getResources().getDisplayMetrics().widthPixels; // as the splash sets it
	}

	@After
	public void defaultWidth() {
		AppUtil.screenWidth = 480;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean showing(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A notice's web page; bottom menu back / forward / reload; a failed page, then back closes. */
	@Test
	public void jumpPage() {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("url", ApiUrls.softPushUrl);
		WebViewJumpActivity screen = Robolectric.buildActivity(WebViewJumpActivity.class, intent).setup().get();
		WebView web = screen.findViewById(R.id.custom_webview);
		ShadowWebView page = shadowOf(web);
		assertEquals(ApiUrls.softPushUrl, page.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		page.getWebViewClient().onPageStarted(web, ApiUrls.softPushUrl, null);
		idle();
		assertTrue(showing(screen, R.id.progress_layout));
		page.getWebViewClient().onPageFinished(web, ApiUrls.softPushUrl);
		idle();
		assertFalse(showing(screen, R.id.progress_layout));

		ICNBottomMenuView menu = screen.findViewById(R.id.bottom_menu);
		page.pushEntryToHistory(ApiUrls.softPushUrl + "?fid=1");
		page.pushEntryToHistory(ApiUrls.softPushUrl + "?fid=2");
		menu.getFirstIcon().performClick();
		assertEquals(1, page.getGoBackInvocations());
		menu.getSecondIcon().performClick();
		assertEquals(1, page.getGoForwardInvocations());
		menu.getFourthIcon().performClick();
		assertEquals(1, page.getReloadInvocations());
		assertFalse(screen.isFinishing());

		// A page that fails: the error page shows and back then closes the screen.
		page.setCanGoBack(true);
		page.getWebViewClient().onReceivedError(web, -2, "host lookup", ApiUrls.softPushUrl);
		idle();
		assertTrue(page.getLastLoadDataWithBaseURL().data.contains("网页加载失败"));
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, page.getGoBackInvocations());
		page.setCanGoBack(false);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	/** A notice's web page loaded with no page history: back closes it. */
	@Test
	public void jumpPageBackCloses() {
		Intent intent = new Intent(Screens.app(), WebViewJumpActivity.class).putExtra("url", ApiUrls.softPushUrl);
		WebViewJumpActivity screen = Robolectric.buildActivity(WebViewJumpActivity.class, intent).setup().get();
		WebView web = screen.findViewById(R.id.custom_webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, ApiUrls.softPushUrl);
		idle();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	/** Offline: the page comes from the cache, its start and reload say there is no network, reload waits. */
	@Test
	public void jumpPageOffline() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("url", ApiUrls.softPushUrl);
		WebViewJumpActivity screen = Robolectric.buildActivity(WebViewJumpActivity.class, intent).setup().get();
		WebView web = screen.findViewById(R.id.custom_webview);
		assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
		shadowOf(web).getWebViewClient().onPageStarted(web, ApiUrls.softPushUrl, null);
		idle();
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertFalse(showing(screen, R.id.progress_layout));
		ShadowToast.reset();
		Screens.tap(((ICNBottomMenuView) screen.findViewById(R.id.bottom_menu)).getFourthIcon());
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(web).getReloadInvocations());
		assertFalse(screen.isFinishing());
	}

	/** The app recommendations page for the forum id; a download opens outside; back closes. */
	@Test
	public void softPush() {
		AppConfig.forumId = "melvivio_channel";
		SoftPushActivity screen = Robolectric.buildActivity(SoftPushActivity.class, new Intent(Intent.ACTION_MAIN))
				.setup().get();
		WebView web = screen.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(web);
		assertEquals(ApiUrls.softPushUrl + "?fid=melvivio_channel", page.getLastLoadedUrl());
		page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
		idle();
		assertTrue(showing(screen, R.id.rprogress));
		page.getWebViewClient().onReceivedError(web, -2, "host lookup", page.getLastLoadedUrl());
		idle();
		assertFalse(showing(screen, R.id.rprogress));
		assertEquals("host lookup", ShadowToast.getTextOfLatestToast());

		String apk = "http://127.0.0.1:8090/app/softPush/wardrobe.apk";
		page.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 10);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(apk, view.getDataString());
	}

	/** A link in a comment (CommentRelatedAdapter's span) opens the web page without cache; back; a restore after process death. */
	@Test
	public void linkInText() {
		AppConfig.userId = 1001;
		Activity comments = Robolectric.buildActivity(Activity.class).setup().get();
		new UrlClickableSpan("www.example.com", comments).onClick(null);
		Intent open = shadowOf(comments).getNextStartedActivity();
		assertEquals("http://www.example.com", open.getStringExtra("url"));

		ActivityController<WebViewAnyViewActivity> controller = Robolectric.buildActivity(WebViewAnyViewActivity.class,
				open).setup();
		WebViewAnyViewActivity screen = controller.get();
		WebView web = screen.findViewById(R.id.custom_webview);
		assertEquals("http://www.example.com", shadowOf(web).getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
		shadowOf(web).setCanGoBack(true);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(screen.isFinishing());

		android.os.Bundle saved = new android.os.Bundle();
		controller.saveInstanceState(saved);
		AppConfig.userId = -1;
		screen.onRestoreInstanceState(saved);
		assertEquals(1001, AppConfig.userId);
		Intent restart = shadowOf(screen).getNextStartedActivity();
		assertEquals(FirstPageActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals(2, restart.getIntExtra("type", 0));
		assertTrue(screen.isFinishing());
	}

	/** The help gallery; leaving it outside the settings goes to the first page (exit), from settings it only closes. */
	@Test
	public void help() {
		for (boolean inSetting : new boolean[] { false, true }) {
			Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("isInSetting", inSetting);
			HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
			android.widget.Gallery gallery = screen.findViewById(R.id.gallery);
			assertEquals(3, gallery.getAdapter().getCount());
			if (inSetting) {
				screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				gallery.getAdapter().getView(2, null, gallery).performClick();
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertTrue(screen.isFinishing());
			if (inSetting) {
				assertNull(next);
			} else {
				assertEquals(FirstPageActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(1, next.getIntExtra("type", 0));
			}
		}
	}
}
