package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.parser.SpecialItem;
import com.zalsalin.melvivio.parser.SubscribeItem;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.StrollDatabase;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.SpecialDatabase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Home tabs: specials, a special's detail, subscriptions, recommendations, favourites. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		Screens.wifi(true);
		com.zalsalin.melvivio.util.AppUtil.screenWidth = Screens.app().getResources().getDisplayMetrics().widthPixels; // as the splash sets it
	}

	/** Runs the main looper until done, waiting for the stand-in's answers (bounded). */
	static void waitUntil(Callable<Boolean> done) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			if (done.call()) {
				return;
			}
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
			}
		}
		throw new AssertionError("timed out");
	}

	static String ids(List items) {
		StringBuilder s = new StringBuilder();
		for (Object o : items) {
			s.append(((SpecialItem) o).getSpecId()).append(' ');
		}
		return s.toString().trim();
	}

	/** Specials from the stand-in; the expired ones (end date past, or 180 days old) leave the list and the database; a tap opens the detail. */
	@Test
	public void expiredSpecialsDroppedAndTapOpensDetail() throws Exception {
		final SpecialPageActivity page = Robolectric.buildActivity(SpecialPageActivity.class).setup().get();
		waitUntil(() -> page.listView.getAdapter() != null && page.listView.getAdapter().getCount() > 0);
		assertEquals("101 102 105 106 107 108", ids(page.pageItems));
		assertEquals(2, page.totalPages);
		assertEquals("101 102 105 106 107 108 109", ids(page.items));
		String stored = " " + ids(new SpecialDatabase(page).queryAll()) + " ";
		assertTrue(stored, !stored.contains(" 103 ") && !stored.contains(" 104 ") && stored.contains(" 109 "));

		shadowOf(page.listView).performItemClick(1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(SpecialDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(102L, detail.getLongExtra("specialId", -1));
		assertEquals("http://127.0.0.1:8090/images/s102.jpg", detail.getStringExtra("specialImage"));
	}

	/** A special's detail (name, intro, picture); "enter" opens the special's page, the link its cover URL. */
	@Test
	public void specialDetailEnterAndLink() throws Exception {
		Intent intent = new Intent().putExtra("specialId", 105L).putExtra("specialImage", "x.jpg");
		final SpecialDetailActivity detail = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup().get();
		waitUntil(() -> detail.specialImage.getBackground() != null);
		assertEquals("毛衣专场", detail.specialText.getText().toString());
		assertEquals("暖冬毛衣", detail.introText.getText().toString());
		assertEquals("毛衣", detail.goThirdText.getText().toString());

		Screens.tapText(detail, "进入专题");
		Intent special = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.zalsalin.melvivio.Activity.WebViewSpecialActivity", special.getComponent().getClassName());
		assertEquals(105L, special.getLongExtra("id", -1));
		assertEquals("毛衣专场", special.getStringExtra("title"));
		assertNotNull(special.getStringExtra("url"));
		// the special's page opens with its title
		assertNotNull(Screens.shown(Screens.open(special), "毛衣专场"));

		detail.goThirdText.performClick();
		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebViewJumpActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8090/special/web.do?cover=105", link.getStringExtra("url"));
	}

	static String names(android.widget.Adapter adapter) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			s.append(((SubscribeItem) adapter.getItem(i)).getName()).append(' ');
		}
		return s.toString().trim();
	}

	/** The subscriptions from the stand-in (defaults first, a closing hint row); unsubscribing one tells the server and drops it from the list and the database. */
	@Test
	public void subscriptionsAndUnsubscribe() throws Exception {
		final StrollPageActivity page = Robolectric.buildActivity(StrollPageActivity.class).setup().get();
		waitUntil(() -> page.adapter != null);
		String before = names(page.adapter);
		assertTrue(before, before.startsWith("连衣裙 毛衣") && before.contains("外套"));
		assertEquals(-99L, ((SubscribeItem) page.adapter.getItem(page.adapter.getCount() - 1)).getSubscribeId());

		int index = -1;
		for (int i = 0; i < page.adapter.getCount(); i++) {
			if ("外套".equals(((SubscribeItem) page.adapter.getItem(i)).getName())) index = i;
		}
		page.adapter.getView(index, null, page.listView).findViewById(R.id.subscribe_button).performClick();
		waitUntil(() -> !names(page.adapter).contains("外套"));
		assertEquals("退订成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", StubServer.start().store.first("subscriptions", "subscribeId", "13").get("subscribed"));
		assertTrue(!new StrollDatabase(page).hasSubscribe(13));

		page.adapter.getView(0, null, page.listView).performClick();
		Intent list = null;
		for (int i = 0; i < 100 && list == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			list = shadowOf(page).getNextStartedActivity();
		}
		assertEquals("com.zalsalin.melvivio.Activity.CommodityListActivity", list.getComponent().getClassName());
		assertEquals(11L, list.getLongExtra("subscribeId", 0));

		Screens.tapText(page, "搜索宝贝");
		assertEquals(SearchCategoryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** A stroll row opens the list of that subscription's products. */
	@Test
	public void aStrollRowListsItsSubscriptionsProducts() throws Exception {
		final StrollPageActivity page = Robolectric.buildActivity(StrollPageActivity.class).setup().get();
		waitUntil(() -> page.adapter != null);
		SubscribeItem row = (SubscribeItem) page.adapter.getItem(0);
		page.adapter.getView(0, null, page.listView).performClick();
		Intent intent = null;
		for (long end = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(page).getNextStartedActivity();
		}
		final CommodityListActivity list = (CommodityListActivity) Screens.open(intent);
		List<Map<String, String>> products = StubServer.start().store.find("products", "subscribeId", String.valueOf(row.getSubscribeId()));
		waitUntil(() -> list.listView.getAdapter() != null);
		assertEquals(products.size(), list.productList.items.size());
		for (int i = 0; i < products.size(); i++) {
			assertEquals(products.get(i).get("proName"), ((ItemInfo) list.productList.items.get(i)).getTitle());
		}
	}

	/** The catalogue for the user's gender by tab (4, 5); subscribing an item marks it in the stroll database and on the server. */
	@Test
	public void subscribeCatalogueByTab() throws Exception {
		AppConfig.gender = 1;
		final SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
		waitUntil(() -> screen.listView.getAdapter() != null);
		assertEquals("连衣裙 毛衣 外套 手机", names(screen.adapter));
		Screens.tapText(screen, "更多");
		assertEquals("耳机 家居布艺", names(screen.adapter));

		Button subscribe = (Button) screen.adapter.getView(0, null, screen.listView).findViewById(R.id.subscribe_button);
		assertEquals("订阅", subscribe.getText().toString());
		subscribe.performClick();
		waitUntil(() -> "1".equals(StubServer.start().store.first("subscriptions", "subscribeId", "22").get("subscribed")));
		assertTrue(new StrollDatabase(screen).isSubscribed(22));
		assertEquals("已订阅", ((Button) screen.adapter.getView(0, null, screen.listView).findViewById(R.id.subscribe_button)).getText().toString());
	}

	/** The recommended products come three to a page; a fling turns to the next page, and tapping a product there opens the product page. */
	@Test
	public void flipToNextPageAndOpenProduct() throws Exception {
		AppConfig.needLoadRecommend = true;
		final RecommendPageActivity page = Robolectric.buildActivity(RecommendPageActivity.class).setup().get();
		waitUntil(() -> page.pageViews.size() == 2 && page.recommendView.getChildCount() == 1);
		assertEquals(page.pageViews.get(0), page.recommendView.getChildAt(0));

		long t = android.os.SystemClock.uptimeMillis();
		float[] xs = {400, 300, 200, 100};
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == xs.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
			page.recommendView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, xs[i], 200, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page.pageViews.get(1), page.recommendView.getChildAt(0));

		((com.zalsalin.melvivio.view.ProductGroupView) page.pageViews.get(1)).getSecondItem().performClick();
		Intent product = shadowOf(page).getNextStartedActivity();
		assertEquals(ProductPageActivity.class.getName(), product.getComponent().getClassName());
		long cid = ((com.zalsalin.melvivio.parser.ProductInfo) page.products.get(3)).getCid();
		assertEquals(1004L, cid);
		assertEquals(cid, product.getLongExtra("cid", 0));
		assertTrue(product.getStringExtra("url"), product.getStringExtra("url").endsWith("&cid=1004"));
	}

	/** The spinner shows while the list loads and is gone once the page shows, though pictures load behind it; with no network it goes with the failure's toast. */
	@Test
	public void spinnerGoneOncePageShows() throws Exception {
		AppConfig.needLoadRecommend = true;
		final RecommendPageActivity page = Robolectric.buildActivity(RecommendPageActivity.class).setup().get();
		waitUntil(() -> page.recommendView.getChildCount() == 1 && page.bitmapCache != null);
		Screens.run(300);
		assertTrue(!page.findViewById(R.id.rprogress).isShown());

		Screens.wifi(false);
		AppConfig.needLoadRecommend = true;
		final RecommendPageActivity offline = Robolectric.buildActivity(RecommendPageActivity.class).setup().get();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		Screens.run(300);
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertTrue(!offline.findViewById(R.id.rprogress).isShown());
	}

	/** The signed-in user's favourites from the stand-in; un-liking one drops it from the grid, and the removal reaches the stand-in on pause. */
	@Test
	public void favouritesRemoveSentOnPause() throws Exception {
		AppConfig.userId = 1001;
		AppConfig.userState = 1;
		org.robolectric.android.controller.ActivityController<CollectionPageActivity_A> c = Robolectric.buildActivity(CollectionPageActivity_A.class).setup();
		final CollectionPageActivity_A screen = c.get();
		waitUntil(() -> screen.categoryData.items.size() > 0 && screen.listView.getChildCount() > 0);
		assertEquals(4, screen.categoryData.items.size());
		assertEquals("1001", ((com.zalsalin.melvivio.data.ItemInfo) screen.categoryData.items.get(0)).name);

		// the grid's first row holds three products; the third one's heart is tapped where it shows
		android.view.View row = screen.listView.getChildAt(screen.listView.getHeaderViewsCount());
		com.zalsalin.melvivio.view.ICNLikeBabyView cell = (com.zalsalin.melvivio.view.ICNLikeBabyView) row.findViewById(R.id.third_view);
		Screens.tap(cell.getLikeIcon());
		waitUntil(() -> screen.deletedIds.size() == 1);
		assertEquals("1005", screen.deletedIds.get(0));
		assertEquals("1008", ((com.zalsalin.melvivio.data.ItemInfo) screen.categoryData.items.get(2)).name);

		c.pause();
		waitUntil(() -> StubServer.start().store.first("likes", "cid", "1005") == null);
		assertNotNull(StubServer.start().store.first("likes", "cid", "1001"));
	}

	/** A guest's favourites (the tab and the menu's page) say what the button does; 立即登录 opens the login screen. */
	@Test
	public void guestFavouritesOpenLogin() throws Exception {
		AppConfig.userState = 0;
		for (Class<? extends android.app.Activity> page : java.util.Arrays.asList(CollectionPageActivity.class, CollectionPageActivity_A.class)) {
			android.app.Activity screen = Robolectric.buildActivity(page, new Intent(Screens.app(), page)).setup().get();
			Screens.tapText(screen, "立即登录");
			assertEquals(LoginCuiniaoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	static long firstCid(RecommendPageActivityB page) {
		return ((com.zalsalin.melvivio.model.SearchParams) page.products.get(0)).getTimeout();
	}

	/** The day's list; "yesterday" loads the earlier day, and pulling the list down loads today's again. */
	@Test
	public void yesterdayAndPullToRefresh() throws Exception {
		final RecommendPageActivityB page = Robolectric.buildActivity(RecommendPageActivityB.class).setup().get();
		waitUntil(() -> page.pageCounts.size() == 1 && page.dateClickLayout.getVisibility() == android.view.View.VISIBLE);
		assertEquals("点击这里，看昨天内容", page.dateTipText.getText().toString());
		assertEquals(1001L, firstCid(page));

		Screens.tapText(page, "点击这里，看昨天内容");
		// The worker thread counts the page before the screen shows it: wait for the screen and its bounce.
		waitUntil(() -> page.pageCounts.size() == 2 && page.dateLayout.getVisibility() == android.view.View.GONE
				&& (page.listView.getAnimation() == null || page.listView.getAnimation().hasEnded()));
		assertEquals(1007L, firstCid(page));
		assertEquals(page.dates.get(1), new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() - 86400000L)));

		long t = android.os.SystemClock.uptimeMillis();
		// the pull starts on the first product, whose row takes the press (below the header, shown or not)
		float[] ys = {150, 400, 700, 1000, 1000};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == ys.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
			page.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
		}
		waitUntil(() -> page.pageCounts.size() == 1 && !page.refreshing);
		assertEquals(1001L, firstCid(page));
	}

	/** A deletion left pending by an earlier visit is restored on resume, the favourites list shows, and the deletion is sent to the stand-in on pause. */
	@Test
	public void pendingDeletionRestoredAndSentOnPause() throws Exception {
		AppConfig.userId = 1001;
		AppConfig.userState = 1;
		com.zalsalin.melvivio.util.AppUtil.saveDelIds(Screens.app(), "[{\"id\":\"1017\"}]");
		org.robolectric.android.controller.ActivityController<CollectionPageActivity> c = Robolectric.buildActivity(CollectionPageActivity.class).setup();
		final CollectionPageActivity screen = c.get();
		waitUntil(() -> screen.proListView.getAdapter() != null && screen.proListView.getAdapter().getCount() > 0);
		assertEquals(1, screen.proIds.size());
		assertNotNull(StubServer.start().store.first("likes", "cid", "1017"));
		// the shops tab, tapped by its word, lists the liked shops
		Screens.tapText(screen, "店铺");
		waitUntil(() -> screen.shopListView.isShown() && screen.shopListView.getAdapter() != null && screen.shopListView.getAdapter().getCount() > 0);

		c.pause();
		waitUntil(() -> StubServer.start().store.first("likes", "cid", "1017") == null);
	}
}
