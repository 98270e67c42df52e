package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.ProductScreensTest.API;
import static com.zalsalin.melvivio.Activity.ProductScreensTest.open;
import static com.zalsalin.melvivio.Activity.ProductScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.database.DatabaseHelper;
import com.zalsalin.melvivio.util.database.SearchHistoryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Rules the product jobs rest on: list URLs, empty search results, the info price, login for likes, history. */
@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		AppConfig.userId = 100001;
		ProductJobsTest.useWifi();
	}

	@Test
	public void commodityListUrlAddsItsQueryAndSubscribeIdOnlyForTypes4And5() throws Exception {
		CommodityListActivity list = open(CommodityListActivity.class, new Intent()
				.putExtra("actionUrl", API + "product/commodities.do?x=1").putExtra("title", "t").putExtra("type", 2));
		String url = list.buildUrl(3);
		assertTrue(url, url.startsWith(API + "product/commodities.do?x=1&oid=100001&dpi="));
		assertTrue(url.endsWith("&pi=3"));
		assertFalse(url.contains("subscribeId"));

		CommodityListActivity category = open(CommodityListActivity.class, new Intent()
				.putExtra("actionUrl", ApiUrls.commodityListUrl).putExtra("title", "t").putExtra("type", 5)
				.putExtra("subscribeId", 12L));
		assertTrue(category.buildUrl(0).startsWith(ApiUrls.commodityListUrl + "?oid=100001&"));
		assertTrue(category.buildUrl(0).endsWith("&pi=0&subscribeId=12"));
	}

	@Test
	public void searchWithoutResultsShowsTheEmptyText() throws Exception {
		final CommodityListActivity list = open(CommodityListActivity.class, new Intent()
				.putExtra("actionUrl", ApiUrls.searchUrl + "?searchType=1&keyword=" + "nothing")
				.putExtra("title", "t").putExtra("type", 5).putExtra("issearch", true).putExtra("subscribeId", -1L));
		waitUntil(() -> list.footerLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.listView.getVisibility());
		assertEquals(list.getString(R.string.search_empty), list.emptyText.getText().toString());
	}

	@Test
	public void infoPageShowsInfoForAZeroPriceAndLikeAsksForLoginWhenLoggedOut() throws Exception {
		AppConfig.userState = 0;
		final ProductPageActivity page = open(ProductPageActivity.class,
				new Intent().putExtra("cid", 1002L).putExtra("url", API + "product/detail.do"));
		waitUntil(() -> page.productInfo != null && "长袖连衣裙".equals(page.nameText.getText().toString()));
		page.productInfo.activityType = 2;
		page.productInfo.price = "0.00";
		ProductPageActivity.showProduct(page, page.productInfo);
		assertEquals("资讯", page.priceText.getText().toString());
		page.productInfo.price = "0.000";
		ProductPageActivity.showProduct(page, page.productInfo);
		assertEquals("￥0.000", page.priceText.getText().toString());

		page.bottomMenu.getThirdIcon().performClick();
		assertEquals("请登录或者注册，更多精彩内容", ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginCuiniaoActivity.class.getName(), login.getComponent().getClassName());
		assertFalse(page.liked);
	}

	@Test
	public void aRepeatedKeywordIsKeptOnce() throws Exception {
		SearchCategoryActivity search = SearchJobsTest.openSearch();
		for (int i = 0; i < 2; i++) {
			search.searchInput.setText("毛衣");
			search.searchButton.performClick();
		}
		assertEquals(1, new SearchHistoryStore(new DatabaseHelper(RuntimeEnvironment.getApplication())).getKeywords()
				.size());
	}
}
