package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.GroupBuyItem;
import com.zalsalin.melvivio.util.ApiUrls;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Coupons: the list near the place the Baidu stand-in reports, a coupon's detail, its other deals and branches. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {
	static final String API = "http://127.0.0.1:8090/";

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		// Baidu coordinates of Chang'an Avenue, Beijing
		LocationClient.setLocation(new BDLocation(39.9150, 116.4040, "北京市", "北京市东城区东长安街"));
	}

	@After
	public void tearDown() {
		LocationClient.setLocation(null);
	}

	static String titles(CouponListActivity screen) {
		StringBuilder titles = new StringBuilder();
		for (Object coupon : screen.coupons) {
			titles.append(((GroupBuyItem) coupon).getTitle()).append(' ');
		}
		return titles.toString().trim();
	}

	static CouponListActivity openList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class);
		final CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
		ShopScreensTest.waitUntil(() -> screen.listView.getAdapter() != null);
		return screen;
	}

	@Test
	public void couponsNearTheGivenPlaceInThreeScopes() throws Exception {
		final CouponListActivity screen = openList();
		// the Baidu fix is turned into the map's coordinates, about 650 m south-west
		assertEquals(39.9087, screen.latitude, 0.0005);
		assertEquals(116.3976, screen.longitude, 0.0005);
		assertEquals("北京市东城区东长安街", screen.addressText.getText().toString());
		StubServer.Request first = ShopScreensTest.last("/coupon/list.do");
		assertEquals(String.valueOf(screen.latitude), first.param("latitude"));
		assertEquals("1", first.param("scopeType"));
		assertEquals("双人午市套餐 下午茶甜点券 观影单人票", titles(screen));

		screen.radioView.getSecondRadioButton().performClick();
		ShopScreensTest.waitUntil(() -> screen.coupons.size() == 4);
		assertEquals("双人午市套餐 下午茶甜点券 观影单人票 洗车优惠", titles(screen));

		screen.radioView.getThirdRadioButton().performClick();
		ShopScreensTest.waitUntil(() -> screen.coupons.size() >= 4
				&& "3".equals(ShopScreensTest.last("/coupon/list.do").param("scopeType")));
		ShopScreensTest.scrollToEnd(screen.listView);
		ShopScreensTest.waitUntil(() -> screen.coupons.size() == 6 && screen.footLoading.getVisibility() == View.GONE);
		assertEquals("双人午市套餐 下午茶甜点券 观影单人票 洗车优惠 健身月卡 火锅四人餐", titles(screen));
		TextView distance = (TextView) screen.couponAdapter.getView(0, null, screen.listView).findViewById(R.id.coupon_distance);
		assertEquals("236m", distance.getText().toString());
	}

	static CouponDetailActivity openDetail() throws Exception {
		CouponListActivity list = openList();
		list.couponAdapter.getView(0, null, list.listView).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), intent.getComponent().getClassName());
		final CouponDetailActivity screen = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		ShopScreensTest.waitUntil(() -> screen.shopNameView.getText().length() > 0);
		return screen;
	}

	@Test
	public void detailRowsAndMenu() throws Exception {
		CouponDetailActivity screen = openDetail();
		StubServer.Request asked = ShopScreensTest.last("/coupon/route.do");
		assertEquals("101", asked.param("shopId"));
		assertEquals("北京市", asked.param("addr"));
		assertEquals("老街餐厅", screen.shopNameView.getText().toString());
		assertEquals("010-65550101", screen.shopTelView.getText().toString());
		assertEquals("双人午市套餐", screen.dealTitleView.getText().toString());
		assertEquals("2026-12-31", screen.dateView.getText().toString());

		screen.dealLayout.performClick();
		Intent others = shadowOf(screen).getNextStartedActivity();
		assertEquals(OtherCouponActivity.class.getName(), others.getComponent().getClassName());
		ArrayList<GroupBuyItem> deals = others.getParcelableArrayListExtra("datas1");
		assertEquals(1, deals.size());
		assertEquals("下午茶甜点券", deals.get(0).getTitle());

		screen.shopsLayout.performClick();
		Intent branches = shadowOf(screen).getNextStartedActivity();
		assertEquals(OtherShopActivity.class.getName(), branches.getComponent().getClassName());
		assertEquals(2, branches.getParcelableArrayListExtra("shops").size());

		screen.telLayout.performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65550101", dial.getDataString());

		screen.bottomMenu.getFirstIcon().performClick();
		assertEquals(API + "buy/1", shadowOf(screen).getNextStartedActivity().getStringExtra("buylink"));
		screen.bottomMenu.getSecondIcon().performClick();
		assertEquals(API + "map?shopId=101", shadowOf(screen).getNextStartedActivity().getStringExtra("mapUrl"));
	}

	@Test
	public void otherDealsAndBranchesListed() throws Exception {
		CouponDetailActivity detail = openDetail();
		detail.dealLayout.performClick();
		Intent others = shadowOf(detail).getNextStartedActivity();
		OtherCouponActivity coupons = Robolectric.buildActivity(OtherCouponActivity.class, others).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).performClick();
		Intent back = shadowOf(coupons).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		assertEquals(101L, back.getLongExtra("shopId", 0));

		detail.shopsLayout.performClick();
		OtherShopActivity shops = Robolectric.buildActivity(OtherShopActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView shopList = (ListView) shops.findViewById(R.id.listview);
		assertEquals(2, shopList.getAdapter().getCount());
		TextView name = (TextView) shopList.getAdapter().getView(1, null, shopList).findViewById(R.id.shop_name);
		assertEquals("老街餐厅(王府井店)", name.getText().toString());
	}

	@Test
	public void withoutAFixNoCouponsAreAsked() throws Exception {
		LocationClient.setLocation(null);
		int asked = StubServer.start().requestsTo("/coupon/list.do").size();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class);
		CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.locationing), screen.addressText.getText().toString());
		assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
		assertEquals(asked, StubServer.start().requestsTo("/coupon/list.do").size());
	}

	@Test
	public void merchantTypeOneAsksNoLikeStatus() throws Exception {
		int asked = StubServer.start().requestsTo("/coupon/others.do").size();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
				.putExtra("shopId", 102L).putExtra("merctype", 1).putExtra("scopeType", 3);
		final CouponDetailActivity screen = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		ShopScreensTest.waitUntil(() -> screen.shopNameView.getText().length() > 0);
		assertEquals("光影影城", screen.shopNameView.getText().toString());
		assertEquals("2", ShopScreensTest.last("/coupon/route.do").param("trafficType"));
		assertEquals(asked, StubServer.start().requestsTo("/coupon/others.do").size());
	}
}
