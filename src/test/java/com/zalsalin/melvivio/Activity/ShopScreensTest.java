package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CategoryInfo;
import com.zalsalin.melvivio.parser.ProductInfo;
import com.zalsalin.melvivio.parser.ShopItem;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

/** Shops: the shop list by sort and page, a shop's page, its category filter. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
	static final String API = "http://127.0.0.1:8090/";

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
	}

	/**
	 * Runs the main looper one task at a time until done (a smooth scroll asks for frames without
	 * end under Robolectric, so idle() would not return), waiting for the stand-in's answers.
	 */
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

	static String names(ShopListActivity screen) {
		StringBuilder names = new StringBuilder();
		for (ShopItem shop : screen.shopData.getShops()) {
			names.append(shop.getShopId()).append(' ');
		}
		return names.toString().trim();
	}

	/** The list's first page, then the rest by scrolling to its end (or already loaded as the list was laid out). */
	static void allPages(final ShopListActivity screen, String firstPage) throws Exception {
		// the worker fills the shops before the screen sets up its list and scroll listener
		waitUntil(() -> names(screen).startsWith(firstPage) && shadowOf(screen.listView).getOnScrollListener() != null);
		scrollToEnd(screen.listView);
		waitUntil(() -> screen.shopData.getShops().size() == 6 && screen.footLoading.getVisibility() == View.GONE);
	}

	static void scrollToEnd(ListView list) {
		int n = list.getCount();
		shadowOf(list).getOnScrollListener().onScroll(list, 0, n, n);
	}

	@Test
	public void threeSortsInTheirOrdersThenTheNextPageAndAShop() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
				.putExtra("actionUrl", API + "shop/list.do").putExtra("title", "店铺");
		final ShopListActivity screen = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
		allPages(screen, "203 201 205 202");
		assertEquals("203 201 205 202 206 204", names(screen));
		assertEquals(View.VISIBLE, screen.radioView.getVisibility());
		assertEquals(1 + 6, screen.listView.getCount());

		screen.radioView.getSecondRadioButton().performClick();
		allPages(screen, "202 205 201 206");
		assertEquals("202 205 201 206 203 204", names(screen));
		screen.radioView.getThirdRadioButton().performClick();
		allPages(screen, "204 206 203 201");
		assertEquals("204 206 203 201 205 202", names(screen));
		assertEquals("3", last("/shop/list.do").param("searchType"));
		assertEquals("1", last("/shop/list.do").param("pi"));

		screen.listView.performItemClick(null, 1, 0);
		Intent shop = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(API + "shop/home.do?shopId=204", shop.getStringExtra("shopHome"));
		assertEquals("204", shop.getStringExtra("shopId"));
	}

	static StubServer.Request last(String path) throws Exception {
		List<StubServer.Request> asked = StubServer.start().requestsTo(path);
		return asked.get(asked.size() - 1);
	}

	static ActivityController<ShopDetailsActivity> openShop(String shopId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
				.putExtra("shopHome", API + "shop/home.do?shopId=" + shopId).putExtra("shopId", shopId);
		final ActivityController<ShopDetailsActivity> controller = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup();
		waitUntil(() -> controller.get().listView.getAdapter() != null);
		return controller;
	}

	/** A page parsed on the loader thread but not yet shown asks for no next page, so pages come in order. */
	@Test
	public void noNextPageWhileAPageIsOnItsWay() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
				.putExtra("shopHome", API + "shop/home.do?shopId=201").putExtra("shopId", "201");
		ShopDetailsActivity screen = Robolectric.buildActivity(ShopDetailsActivity.class, intent).create().get();
		for (long end = System.currentTimeMillis() + 10000; screen.productList.isEmpty() && System.currentTimeMillis() < end;) {
			Thread.sleep(10); // the main looper stays paused: the parsed page is not shown yet
		}
		new ShopProductsScrollListener(screen).onScroll(screen.listView, 0, 1, 1);
		assertEquals(0, screen.pageIndex);
	}

	static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static List<Long> cids(ShopDetailsActivity screen) {
		List<Long> cids = new ArrayList<Long>();
		for (Object product : screen.productList) {
			cids.add(((ProductInfo) product).getCid());
		}
		return cids;
	}

	@Test
	public void headerScoresCreditProductsByPageShareAndConsult() throws Exception {
		final ShopDetailsActivity screen = openShop("201").get();
		ShopHeaderHolder header = screen.headerHolder;
		assertEquals("花花女装店", header.shopName.getText().toString());
		assertEquals("杭州市西湖区文三路1号", header.shopAddress.getText().toString());
		// -1.5% falls: shown without its sign, green, arrow down; 0.00% equal; 12.3% rises
		assertEquals("1.5%", header.descPercent.getText().toString());
		assertEquals(screen.getResources().getColor(R.color.btn_clr_green), header.descPercent.getCurrentTextColor());
		assertEquals(R.drawable.down, imageOf(header.descArrow));
		assertEquals(R.drawable.dengyu, imageOf(header.serviceArrow));
		assertEquals(R.drawable.up, imageOf(header.deliveryArrow));
		// credit "3?4": four blue crowns
		assertEquals(4, header.creditLayout.getChildCount());
		assertEquals(R.drawable.languan, imageOf((ImageView) header.creditLayout.getChildAt(0)));

		assertEquals("[1001, 1004, 1007, 1010]", cids(screen).toString());
		int rows = screen.listView.getCount();
		ListView list = screen.listView;
		scrollToEnd(list);
		// the shop has a third page (9 products): a later scroll event may already have asked for it
		// the list grows with the products (a worker fills productList before the screen shows it)
		waitUntil(() -> screen.productList.size() >= 8 && screen.footLoading.getVisibility() == View.GONE
				&& screen.listView.getCount() == rows + screen.productList.size() - 4);
		View row = screen.shopProductAdapter.getView(4, null, list);
		assertEquals("￥299.00", ((TextView) row.findViewById(R.id.product_price)).getText().toString());

		screen.bottomMenu.getFirstIcon().performClick();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.zalsalin.melvivio.Activity.ShareDetailActivity", share.getComponent().getClassName());
		assertEquals(4, share.getIntExtra("type", 0));
		assertEquals(API + "shop/share.do?shopId=201", share.getStringExtra("shopurl"));
		assertEquals("花花女装店", share.getStringExtra("title"));

		screen.bottomMenu.getSecondIcon().performClick();
		Intent consult = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewConsultActivity.class.getName(), consult.getComponent().getClassName());
		assertEquals(API + "shop/consult.do?shopId=201", consult.getStringExtra("url"));
	}

	@Test
	public void filterPicksACategoryAndTheShopShowsIt() throws Exception {
		ActivityController<ShopDetailsActivity> shop = openShop("201");
		Screens.tap(((ICNTitleView) shop.get().findViewById(R.id.shopDetailsTitle)).getRightButton());
		Intent filterIntent = shadowOf(shop.get()).getNextStartedActivity();
		assertEquals(ShopCateFilterListActivity.class.getName(), filterIntent.getComponent().getClassName());

		final ShopCateFilterListActivity filter = Robolectric.buildActivity(ShopCateFilterListActivity.class, filterIntent).setup().get();
		waitUntil(() -> filter.categoryGrid.getAdapter() != null);
		StringBuilder names = new StringBuilder();
		for (Object category : filter.categories) {
			names.append(((CategoryInfo) category).getCategoryName()).append(' ');
		}
		assertEquals("连衣裙 毛衣 耳机 手机 外套", names.toString().trim());

		filter.adapter.getView(1, null, filter.categoryGrid).performClick();
		Intent back = shadowOf(filter).getNextStartedActivity();
		assertEquals(ShopDetailsActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals("12", back.getStringExtra("categoryId"));

		final ShopDetailsActivity screen = shop.newIntent(back).get();
		waitUntil(() -> cids(screen).toString().equals("[1007, 1016, 1022]") && screen.shopProductAdapter.getCount() == 3);
		assertEquals("12", last("/shop/home.do").param("categoryId"));
	}

	@Test
	// as SearchCategoryActivity.openShopSearch starts it (that screen is not yet in the build)
	public void shopSearchListsTheShopsFoundWithoutSorts() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
				.putExtra("actionUrl", ApiUrls.searchUrl + "?searchType=2&keyword=" + java.net.URLEncoder.encode("店", "UTF-8"))
				.putExtra("title", "包含“店”的店铺").putExtra("issearch", true);
		final ShopListActivity screen = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
		waitUntil(() -> screen.listView.getAdapter() != null);
		assertEquals("201 202 204 206", names(screen));
		assertEquals(View.GONE, screen.radioView.getVisibility());
		assertEquals("2", last("/product/search.do").param("searchType"));
		screen.listView.performItemClick(null, 0, 0);
		assertEquals(API + "shop/home.do?shopId=201", shadowOf(screen).getNextStartedActivity().getStringExtra("shopHome"));
	}

	@Test
	public void platformShopShowsOneIconAndScoresBySign() throws Exception {
		ShopHeaderHolder header = openShop("202").get().headerHolder;
		// shop type 1 (not 0): one platform icon instead of credit icons
		assertEquals(1, header.creditLayout.getChildCount());
		assertEquals(R.drawable.tianmao, imageOf((ImageView) header.creditLayout.getChildAt(0)));
		assertEquals(R.drawable.up, imageOf(header.descArrow));
		assertEquals("0.5%", header.deliveryPercent.getText().toString());
		assertEquals(R.drawable.down, imageOf(header.deliveryArrow));
	}
}
