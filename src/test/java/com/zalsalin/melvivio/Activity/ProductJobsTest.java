package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.ProductScreensTest.API;
import static com.zalsalin.melvivio.Activity.ProductScreensTest.open;
import static com.zalsalin.melvivio.Activity.ProductScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.ProductItem;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowActivity;

import stub.StubServer;

/** Commodity list, product page, hot list, coquetry list. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		AppConfig.userId = 100001;
		AppConfig.userState = 1;
	}

	/** The commodity list reads the network type; Robolectric's default network has no type name. */
	static void useWifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void listByPageThenOpenAProduct() throws Exception {
		useWifi();
		final CommodityListActivity list = open(CommodityListActivity.class, new Intent()
				.putExtra("actionUrl", ApiUrls.commodityListUrl).putExtra("title", "女装").putExtra("type", 4)
				.putExtra("subscribeId", 10L));
		waitUntil(() -> list.listView.getAdapter() != null);
		assertTrue(list.viewStateHelper.getCount() >= 5);
		assertEquals(2, list.pageCount);

		// On wifi the next page is fetched ahead and appended.
		waitUntil(() -> list.viewStateHelper.getCount() == 8);
		List<StubServer.Request> asked = server.requestsTo("/product/commodities.do");
		assertEquals("1", asked.get(asked.size() - 1).param("pi"));
		assertEquals("10", asked.get(asked.size() - 1).param("subscribeId"));

		View row = list.viewStateHelper.getView(0, null, list.listView);
		row.findViewById(R.id.ic_commodity_left_view).performClick();
		ShadowActivity.IntentForResult product = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(1001, product.requestCode);
		assertEquals(WebviewInfoRelatedActivity.class.getName(), product.intent.getComponent().getClassName());
		assertEquals(1001L, product.intent.getLongExtra("commodityid", 0));
		assertEquals(API + "product/detail.do?cid=1001", product.intent.getStringExtra("url"));
		assertEquals(2, product.intent.getIntExtra("infoType", 0));
	}

	@Test
	public void productPageShowsLikesCommentsAndOpensConsultAndShop() throws Exception {
		final ProductPageActivity page = open(ProductPageActivity.class,
				new Intent().putExtra("cid", 1001L).putExtra("url", API + "product/detail.do"));
		waitUntil(() -> "碎花连衣裙".equals(page.nameText.getText().toString()) && page.listView.getChildCount() == 2);
		assertEquals("￥168.00", page.priceText.getText().toString());
		assertEquals(View.VISIBLE, page.consultButton.getVisibility());

		int likes = server.store.find("likes", "cid", "1001").size();
		page.bottomMenu.getThirdIcon().performClick();
		waitUntil(() -> page.liked);
		assertEquals(likes + 1, server.store.find("likes", "cid", "1001").size());

		page.consultButton.performClick();
		Intent consult = shadowOf(page).getNextStartedActivity();
		assertEquals(WebViewConsultActivity.class.getName(), consult.getComponent().getClassName());
		assertEquals(API + "shop/consult.do?shopId=201", consult.getStringExtra("url"));
		page.shopButton.performClick();
		Intent shop = shadowOf(page).getNextStartedActivity();
		assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("201", shop.getStringExtra("shopId"));

		// A comment written on the comment screen (request 9100) is sent for this product.
		page.bottomMenu.getFourthIcon().performClick();
		ShadowActivity.IntentForResult comment = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(9100, comment.requestCode);
		shadowOf(page).receiveResult(comment.intent, Activity.RESULT_OK,
				new Intent().putExtra("issend", true).putExtra("msg", "很好看").putExtra("issubject", -1));
		waitUntil(() -> server.store.find("product_comments", "msg1", "很好看").size() == 1);
	}

	@Test
	public void hotListByTabOpensTheProductPage() throws Exception {
		final TopRankActivity rank = open(TopRankActivity.class, new Intent());
		waitUntil(() -> rank.listView.getAdapter() != null);
		assertEquals(10, rank.rankListAdapater.getCount());
		ProductItem first = (ProductItem) rank.rankListAdapater.getItem(0);
		assertEquals("1", first.rank);

		Screens.tapText(rank, "人气");
		waitUntil(() -> rank.rankListInfo.products.size() == 10 && !((ProductItem) rank.rankListAdapater.getItem(0)).cid
				.equals(first.cid));
		assertEquals("2", server.requestsTo("/product/topRank.do").get(1).param("index"));

		rank.listView.performItemClick(null, 1, 0);
		Intent page = shadowOf(rank).getNextStartedActivity();
		assertEquals(ProductPageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(Long.parseLong(((ProductItem) rank.rankListAdapater.getItem(0)).cid), page.getLongExtra("cid", 0));
		assertEquals(API + "product/detail.do", page.getStringExtra("url"));
	}

	/** Each coquetry row shows its message with sender and time, and its product's picture. */
	@Test
	public void coquetryRowsShowTheMessageAndThePicture() throws Exception {
		useWifi();
		final CoquetryActivity screen = open(CoquetryActivity.class, new Intent());
		waitUntil(() -> screen.adapter != null);
		Map<String, String> entry = server.store.rows("coquetries").get(0);
		View row = screen.adapter.getView(0, null, screen.listView);
		assertEquals(entry.get("content"), ((TextView) row.findViewById(R.id.sajiao_content)).getText().toString());
		assertEquals(entry.get("email") + "  " + entry.get("creatTime"),
				((TextView) row.findViewById(R.id.sajiao_from)).getText().toString());
		final ImageView picture = (ImageView) row.findViewById(R.id.sajiao_image);
		waitUntil(() -> picture.getDrawable() != null);
	}

	@Test
	public void coquetryEntriesTakenOffAreSentOnStop() throws Exception {
		org.robolectric.android.controller.ActivityController<CoquetryActivity> controller = org.robolectric.Robolectric
				.buildActivity(CoquetryActivity.class, new Intent()).setup();
		final CoquetryActivity screen = controller.get();
		waitUntil(() -> screen.adapter != null);
		int before = screen.adapter.getCount();
		assertTrue(before > 0);
		assertEquals(View.VISIBLE, screen.listLayout.getVisibility());

		Screens.tap(((com.zalsalin.melvivio.view.ICNTitleView) screen.findViewById(R.id.titleview)).getRightButton());
		screen.listView.performItemClick(null, 1, 0);
		assertEquals(before - 1, screen.adapter.getCount());
		controller.pause().stop();
		waitUntil(() -> server.requestsTo("/collect/delete.do").size() == 1);
		assertTrue(server.requestsTo("/collect/delete.do").get(0).param("ids").endsWith(":1"));
		assertEquals(before - 1, server.store.rows("coquetries").size()); // the next visit lists it no more
	}
}
