package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.ProductScreensTest.open;
import static com.zalsalin.melvivio.Activity.ProductScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CategoryItem;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.database.DatabaseHelper;
import com.zalsalin.melvivio.util.database.SearchHistoryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** The category search, its history, and the sub-category screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
	}

	static SearchCategoryActivity openSearch() throws Exception {
		final SearchCategoryActivity search = open(SearchCategoryActivity.class, new Intent());
		waitUntil(() -> search.resultList.getAdapter() != null);
		return search;
	}

	static String row(ListAdapter list, int i) {
		CategoryItem item = (CategoryItem) list.getItem(i);
		return item.getDisplayText() != null ? item.getDisplayText() : item.getName() + ":" + item.getChildNames();
	}

	@Test
	public void keywordSearchKeptInHistoryAndOpensTheProductList() throws Exception {
		SearchCategoryActivity search = openSearch();
		ListAdapter list = search.resultList.getAdapter();
		assertEquals(3, list.getCount());
		assertEquals("女装:连衣裙/毛衣/外套", row(list, 0));

		// An empty keyword is refused: the search button stays disabled.
		assertFalse(search.searchButton.isEnabled());
		search.searchInput.setText("连衣裙");
		assertTrue(search.searchButton.isEnabled());
		assertEquals(View.VISIBLE, search.keywordsLayout.getVisibility());
		assertEquals("连衣裙", search.keywordsProduct.getText().toString());

		search.searchButton.performClick();
		assertEquals(3, search.adapter.getCount());
		assertEquals("连衣裙", row(search.adapter, 0));
		assertTrue(new SearchHistoryStore(new DatabaseHelper(RuntimeEnvironment.getApplication())).getKeywords()
				.contains("连衣裙"));

		search.findViewById(R.id.search_product).performClick();
		Intent list2 = shadowOf(search).getNextStartedActivity();
		assertEquals(CommodityListActivity.class.getName(), list2.getComponent().getClassName());
		assertEquals(ApiUrls.searchUrl + "?searchType=1&keyword=%E8%BF%9E%E8%A1%A3%E8%A3%99",
				list2.getStringExtra("actionUrl"));
		assertEquals(5, list2.getIntExtra("type", 0));
		assertTrue(list2.getBooleanExtra("issearch", false));
		assertEquals(11L, list2.getLongExtra("subscribeId", 0));

		search.findViewById(R.id.search_shop).performClick();
		Intent shops = shadowOf(search).getNextStartedActivity();
		assertEquals(ShopListActivity.class.getName(), shops.getComponent().getClassName());
		assertTrue(shops.getStringExtra("actionUrl").contains("searchType=2"));

		// Cleared input disables the button again; the search box lists the history.
		search.findViewById(R.id.del_btn).performClick();
		assertFalse(search.searchButton.isEnabled());
		search.findViewById(R.id.search_background).performClick();
		assertEquals("连衣裙", row(search.adapter, 0));
		assertEquals(View.VISIBLE, search.clearButton.getVisibility());
		search.resultList.performItemClick(null, 0, 0);
		assertEquals("连衣裙", search.searchInput.getText().toString());

		search.clearButton.performClick();
		assertEquals(0, new SearchHistoryStore(new DatabaseHelper(RuntimeEnvironment.getApplication())).getKeywords()
				.size());
	}

	@Test
	public void subCategoriesListTheirChildrenAndHomeGoesBack() throws Exception {
		SearchCategoryActivity search = openSearch();
		search.resultList.performItemClick(null, 0, 0);
		Intent sub = shadowOf(search).getNextStartedActivity();
		assertEquals("女装", sub.getStringExtra("sName"));
		assertEquals(10L, sub.getLongExtra("sId", 0));

		SearchSubCategoryActivity subScreen = open(SearchSubCategoryActivity.class, sub);
		ListAdapter children = ((android.widget.ListView) subScreen.findViewById(R.id.search_List)).getAdapter();
		assertEquals(3, children.getCount());
		assertEquals("连衣裙:长袖连衣裙/碎花连衣裙", row(children, 0));
		assertEquals("毛衣:null", row(children, 1));

		SearchThirdCategoryActivity third = open(SearchThirdCategoryActivity.class,
				new Intent().putExtra("sName", "连衣裙").putExtra("sId", 11L));
		ListAdapter grandChildren = ((android.widget.ListView) third.findViewById(R.id.search_List)).getAdapter();
		assertEquals(2, grandChildren.getCount());

		((com.zalsalin.melvivio.view.ICNTitleView) subScreen.findViewById(R.id.title)).getRightButton().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(subScreen).getNextStartedActivity();
		assertEquals(MainNavigationActivityA.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(subScreen.isFinishing());
	}

	/** The commodity list from a search: the products found fill the screen under its title; a tap on one opens it. */
	@Test
	public void searchResultsShowTheProductsFound() throws Exception {
		Screens.wifi(true);
		SearchCategoryActivity search = openSearch();
		search.searchInput.setText("连衣裙");
		search.searchButton.performClick();
		search.findViewById(R.id.search_product).performClick();
		final CommodityListActivity found = (CommodityListActivity) Screens.open(shadowOf(search).getNextStartedActivity());
		waitUntil(() -> found.listView.findViewById(R.id.ic_commodity_left_view) != null);

		Screens.tap(found.listView.findViewById(R.id.ic_commodity_left_view));
		Intent product = shadowOf(found).getNextStartedActivity();
		assertEquals(WebviewInfoRelatedActivity.class.getName(), product.getComponent().getClassName());
	}
}
