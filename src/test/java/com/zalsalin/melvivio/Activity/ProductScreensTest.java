package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.AuctionItem;
import com.zalsalin.melvivio.util.ApiUrls;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** The product screens nothing in the app starts yet, run by the intents their extras name. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
	static final String API = "http://127.0.0.1:8090/";

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	static Intent compareIntent(String urlKey, String url) {
		return new Intent().putExtra(urlKey, url).putExtra("proName", "碎花连衣裙").putExtra("proPrice", "168.00")
				.putExtra("link", API + "offer/1001").putExtra("title", "比价").putExtra("cid", 1001L);
	}

	@Test
	public void offersSortedByPriceWithTheOwnOneMarked() throws Exception {
		final ComparePriceDetailActivity screen = open(ComparePriceDetailActivity.class,
				compareIntent("url", API + "compare/auction.do?cid=1001"));
		waitUntil(() -> screen.listView.getAdapter() != null);

		ListAdapter list = screen.listView.getAdapter();
		assertEquals(1 + 4, list.getCount());
		float last = 0;
		for (int i = 0; i < 4; i++) {
			AuctionItem offer = (AuctionItem) screen.adapter.getItem(i);
			assertTrue(offer.priceValue >= last);
			last = offer.priceValue;
		}
		assertEquals(2, screen.selectedIndex);
		assertTrue(((AuctionItem) screen.adapter.getItem(2)).isOwn);
		View own = screen.adapter.getView(2, null, screen.listView);
		assertEquals(View.VISIBLE, own.findViewById(R.id.compare_own).getVisibility());
		assertEquals(View.GONE, screen.adapter.getView(0, null, screen.listView).findViewById(R.id.compare_own).getVisibility());
		assertEquals(View.GONE, screen.noResultLayout.getVisibility());

		// The older screen over the same stand-in answer now gets its adapter (it never had one).
		final ComparePriceActivity older = open(ComparePriceActivity.class,
				compareIntent("rateUrl", API + "compare/rate.do?cid=1001"));
		waitUntil(() -> older.listView.getAdapter() != null);
		assertEquals(2, older.highlightIndex);
		assertEquals(4, older.adapter.getCount());

		// A tap on an offer opens its page.
		screen.adapter.getView(0, null, screen.listView).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewCompareActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(API + "offer/1001c", next.getStringExtra("url"));
	}

	@Test
	public void productWithoutOffersShowsTheNoResultView() throws Exception {
		final ComparePriceDetailActivity screen = open(ComparePriceDetailActivity.class,
				compareIntent("url", API + "compare/auction.do?cid=1003"));
		waitUntil(() -> screen.noResultLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.listView.getVisibility());
	}

	@Test
	public void brandPageShowsNameIntroAndLogo() throws Exception {
		final BrandPageActivity screen = open(BrandPageActivity.class,
				new Intent().putExtra("mercURL", API + "brand/page.do?mercId=M1"));
		waitUntil(() -> "花语".equals(screen.brandNameText.getText().toString()));
		assertEquals("花语女装，专注都市女性的日常穿搭。", screen.introText.getText().toString());
		waitUntil(() -> screen.logoImage.getBackground() != null);

		assertTrue(StubServer.start().requestsTo("/brand/page.do").get(0).params.containsKey("pi"));
	}

	@Test
	public void compareAndConsultPagesLoadTheirUrlWithProgress() throws Exception {
		WebViewCompareActivity compare = open(WebViewCompareActivity.class,
				new Intent().putExtra("url", API + "offer/1001a").putExtra("title", "碎花连衣裙 春款"));
		WebView web = (WebView) compare.findViewById(R.id.webview);
		assertEquals(API + "offer/1001a", shadowOf(web).getLastLoadedUrl());
		View progress = compare.findViewById(R.id.rprogress);
		shadowOf(web).getWebViewClient().onPageStarted(web, API + "offer/1001a", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, API + "offer/1001a");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, progress.getVisibility());

		WebViewConsultActivity consult = open(WebViewConsultActivity.class,
				new Intent().putExtra("url", API + "shop/consult.do?shopId=S1"));
		WebView consultWeb = (WebView) consult.findViewById(R.id.webview);
		assertTrue(shadowOf(consultWeb).getLastLoadedUrl().startsWith(API + "shop/consult.do?shopId=S1"));
	}

	@Test
	public void groupBuyingMapAndPicturesLoadTheirPages() throws Exception {
		GroupBuyingDetailActivity buying = open(GroupBuyingDetailActivity.class,
				new Intent().putExtra("buylink", API + "offer/1002"));
		assertEquals(API + "offer/1002", shadowOf(buying.webView).getLastLoadedUrl());
		shadowOf(buying.webView).getWebViewClient().onPageStarted(buying.webView, API + "offer/1002", null);
		assertEquals(View.VISIBLE, buying.progressLayout.getVisibility());
		// the page and its progress fill the screen between the title and the menu
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(buying.webView.getMeasuredHeight() > 0 && buying.progressLayout.getHeight() > 0);

		LookMapActivity map = open(LookMapActivity.class, new Intent().putExtra("mapUrl", API + "map?shopId=S1"));
		WebView mapWeb = (WebView) map.findViewById(R.id.webView1);
		assertEquals(API + "map?shopId=S1", shadowOf(mapWeb).getLastLoadedUrl());

		MultiPicWebView pictures = open(MultiPicWebView.class, new Intent().putExtra("cid", 1001L));
		assertEquals(ApiUrls.multiPicUrl + "?cid=1001", shadowOf(pictures.webView).getLastLoadedUrl());
		assertTrue(ApiUrls.multiPicUrl.startsWith(API));
	}
}
