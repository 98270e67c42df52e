/*
 * Lists a shop's product categories in a grid. onCreate reads "shopId" and, when it is present,
 * starts a LoggingHandlerThread with a ShopCateWorkHandler on its looper. It then requests
 * shopCategoryUrl with dpi and shopId through an HttpRequestTask bound to that handler.
 * handleResponse caches the response bytes under the request URL and passes them to
 * parseCategories, which appends CategoryInfo entries to categories. onResume reapplies the skin
 * colour, and onDestroy quits the worker thread.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CategoryInfo;
import com.zalsalin.melvivio.ui.adapter.ShopCategoryAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCateFilterListActivity extends Activity {
	private Context context;
	private HttpRequestTask httpTask;
	private String shopId;
	private ICNTitleView titleView;
	private LoggingHandlerThread workThread;
	private Handler workHandler;
	/**
	 * Filled by parseCategories. Entries are appended and never cleared.
	 */
	ArrayList categories;
	ShopCategoryAdapter adapter;
	GridView categoryGrid;
	RelativeLayout progressLayout;

	Handler handler = new ShopCateHandler(this);

	static void showProgress(ShopCateFilterListActivity activity) {
		try {
			if (activity.progressLayout != null) {
				activity.progressLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	// 缓存分类数据后再解析
	static void handleResponse(ShopCateFilterListActivity activity, Message msg, int requestType) {
		// Only request type 4 is handled, which matches the request(url, 4, 0) call in onCreate.
		// The cache file is named from the "mUrl" entry and is written only if absent. Parsing
		// always uses the bytes in msg.obj.
		if (requestType == 4) {
			if (!AppUtil.fileExists(AppUtil.cacheDir + "/"
					+ AppUtil.urlToFileName(msg.getData().getString("mUrl")))) {
				AppUtil.writeFile(AppUtil.cacheDir + "/"
						+ AppUtil.urlToFileName(msg.getData().getString("mUrl")), (byte[]) msg.obj);
			}
			activity.parseCategories((byte[]) msg.obj);
		}
	}

	static void hideProgress(ShopCateFilterListActivity activity) {
		if (activity.progressLayout != null) {
			// INVISIBLE hides the progress view but keeps its space in the layout.
			activity.progressLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_shaixuan_layout);
		context = this;
		titleView = (ICNTitleView) findViewById(R.id.shopShaiXuanTitle);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		titleView.setTitleClickListener(new TitleBackListener(ShopCateFilterListActivity.this));
		categoryGrid = (GridView) findViewById(R.id.gridView1);
		shopId = getIntent().getStringExtra("shopId");
		// Without shopId, adapter, categories and workThread stay null and nothing is requested.
		// That is why onResume and onDestroy check them for null.
		if (shopId != null) {
			adapter = new ShopCategoryAdapter(ShopCateFilterListActivity.this,
					shopId);
			categories = new ArrayList<CategoryInfo>();
			workThread = new LoggingHandlerThread("ShopCateFilterListActivity");
			workThread.start();

			// Messages to workHandler are handled on workThread's looper rather than the main
			// thread.
			workHandler = new ShopCateWorkHandler(ShopCateFilterListActivity.this,workThread.getLooper(), workThread);
			httpTask = new HttpRequestTask(context, workHandler, 0);
			StringBuilder url = new StringBuilder(String.valueOf(ApiUrls.shopCategoryUrl))
					.append("?dpi=").append(ApiUrls.getDpi())
					.append("&shopId=").append(shopId);
			httpTask.request(url.toString(), 4,0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Style 0, 1 and 2 map to green, blue and red, with the adapter skin set to the same
		// index. Any other value leaves the theme unchanged.
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.skin_green),2);
			if (adapter != null) adapter.setSkin(0);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.skin_blue),2);
			if (adapter != null) adapter.setSkin(1);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.skin_red),2);
			if (adapter != null) adapter.setSkin(2);
			break;
		}
		PointStatistics.getInstance().recordEventPage("3520", this, true);
	}

	@Override
	protected void onDestroy() {
		if (workThread != null) {
			// Quitting stops the worker looper, so pending messages for workHandler are not
			// handled after destroy.
			workThread.quit();
		}
		super.onDestroy();
	}

	final void parseCategories(byte[] response) {
		String jsonString = "";
		boolean result = false;
		try {
			jsonString = new String(response, "UTF-8");
			jsonString = AppUtil.decodeResponse(jsonString);
			
			Logger.log("ShopCateFilterListActivity", "json = " + jsonString);

			// A decoded string of two characters or fewer, such as "{}", returns before any JSON
			// parsing.
			if (null == jsonString || jsonString.length() <= 2) {
				return;
			}

			JSONObject jsonObj = new JSONObject(jsonString);
			try {
				// A missing or non-boolean "result" leaves result false, so parsing stops.
				result = jsonObj.getBoolean("result");
			} catch (Exception e) {
			}
			if (!result) {
				return;
			}

			// A missing "categorys" array throws, and the outer catch keeps whatever categories
			// already holds.
			JSONArray categoryArray = jsonObj.getJSONArray("categorys");
			if (categoryArray != null) {
				for (int i = 0; i < categoryArray.length(); i++) {
					CategoryInfo category = new CategoryInfo();
					JSONObject categoryObj = categoryArray.getJSONObject(i);
					// Each field is guarded separately, so an entry without a categoryName is
					// still added with its id. An error partway through the array keeps the
					// entries added before it.
					try {
						category.setCategoryId(categoryObj.getString("categoryId"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						category.setCategoryName(categoryObj.getString("categoryName"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					categories.add(category);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
