/*
 * Shows the products of one label in a multi-column list, loading pages from the server on a
 * background thread. onCreate starts a worker thread and sends the first request. parseProducts
 * turns a page of JSON into Notice items appended to products. onPageLoaded or onRefreshLoaded
 * then hands that list to the adapter and may request the next page. loadedCount, totalPages and
 * maxPages are shared by these methods and decide when the list is attached or refreshed and when
 * paging stops.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.Notice;
import com.zalsalin.melvivio.adapter.TimelineAdapter;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.waterfall.MultiColumnListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelDetailsActivity extends android.app.Activity {

	private String title;
	/**
	 * Set from the "labelId" intent extra, or -1 when the extra is missing, and sent with every
	 * page request.
	 */
	long labelId;

	RelativeLayout loadingLayout;
	LinearLayout footerLayout;

	private HttpRequestTask netTask;
	Context context;
	ArrayList products;
	String smallImageUrl;
	String productPage;
	/**
	 * Counts pages handed to the adapter and also serves as the page index of the next request, so
	 * page 0 is followed by pages 1 and 2.
	 */
	int loadedCount = 0;
	int totalPages = 0;
	boolean footerHidden = false;
	/**
	 * Caps automatic paging: onPageLoaded stops requesting once loadedCount reaches this value.
	 */
	int maxPages = 3;

	MultiColumnListView listView;
	TimelineAdapter adapter;
	private ICNTitleView titleView;

	private long startTime = 0;
	
	private LoggingHandlerThread workThread;
	private Handler workHandler;

	private View.OnClickListener titleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	final void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.INVISIBLE);
		}
	}

	static void showLoading(LabelDetailsActivity activity) {
		if (activity.loadingLayout != null) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses direction 1, the only direction onPageLoaded's refresh branches react to.
	 */
	static void requestPage(LabelDetailsActivity activity, int page, long labelId) {
		activity.requestProducts(false, 1, page, labelId);
	}

	/**
	 * With fewer than three pages, every arrival re-attaches the adapter and hides the spinner.
	 * Otherwise the adapter is first attached when the third page arrives, and later multiples of
	 * three or the final page only call notifyDataSetChanged. Trace with totalPages 5: loads 1 and
	 * 2 change nothing on screen and request pages 1 and 2. Load 3 attaches the list, and no
	 * request follows because loadedCount is no longer below maxPages.
	 */
	static void onPageLoaded(LabelDetailsActivity activity, int direction, ArrayList list) {
		activity.loadedCount++;
		activity.adapter.setData(list, activity.productPage);
		if (activity.totalPages < 3) {
			activity.listView.setAdapter(activity.adapter);
			activity.hideLoading();
		} else if (activity.loadedCount <= activity.totalPages && activity.loadedCount == 3 && direction == 1) {
			activity.listView.setAdapter(activity.adapter);
			activity.hideLoading();
		} else if (activity.loadedCount <= activity.totalPages && activity.loadedCount % 3 == 0 && direction == 1) {
			activity.adapter.notifyDataSetChanged();
		} else if (activity.loadedCount == activity.totalPages && direction == 1) {
			activity.adapter.notifyDataSetChanged();
		}
		// keep loading the next page until maxPages or the last page is reached
		if (activity.loadedCount < activity.maxPages && activity.loadedCount < activity.totalPages) {
			activity.requestProducts(false, 1, activity.loadedCount, activity.labelId);
		}
	}

	/**
	 * Handles only request code 4, the code requestProducts sends. A body of two characters or
	 * fewer, such as "{}", or a false or missing "result" ends parsing with nothing added. Each
	 * product field is read in its own try, so one bad field leaves only that value unset.
	 */
	static void parseProducts(LabelDetailsActivity activity, Message msg, int what) {
		if (what == 4) {
			byte[] response = (byte[]) msg.obj;
			try {
				String json = AppUtil.decodeResponse(new String(response, "UTF-8"));
				Logger.log("LabelDetailsActivity", "jsonProduct = " + json);
				if (json == null || json.length() <= 2) {
					return;
				}
				JSONObject obj = new JSONObject(json);
				boolean result;
				try {
					result = obj.getBoolean("result");
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
				if (!result) {
					return;
				}
				int totalCount = 0;
				try {
					totalCount = obj.getInt("totalcount");
					Logger.log("LabelDetailsActivity", "totalCount = " + totalCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
				int pageSize = 0;
				try {
					pageSize = obj.getInt("pagesize");
					Logger.log("LabelDetailsActivity", "pageSize = " + pageSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// number of pages, rounded up
				activity.totalPages = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
				try {
					activity.smallImageUrl = obj.getString("smallImage");
					Logger.log("LabelDetailsActivity", "smallImage = " + activity.smallImageUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					activity.productPage = obj.getString("propage");
					Logger.log("LabelDetailsActivity", "propage = " + activity.productPage);
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONArray productArray = obj.getJSONArray("product");
				for (int i = 0; productArray != null && i < productArray.length(); i++) {
					Notice product = new Notice();
					JSONObject productObj = productArray.getJSONObject(i);
					try {
						product.setEnabled(productObj.getBoolean("playable"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						product.setTimestamp(Long.parseLong(productObj.getString("cid")));
						Logger.log("LabelDetailsActivity", "cid = " + product.getTimestamp());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Index 0 is skipped: "x_2_10_pic" gives count 2, total 10 and image
						// "pic". With fewer parts, the first out-of-range index throws and leaves
						// the later fields unset.
						String[] infos = productObj.getString("infoRelated").split("_");
						product.setCount(Integer.parseInt(infos[1]));
						product.setTotal(Integer.parseInt(infos[2]));
						product.setImageUrl(infos[3]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Joins smallImage, the cid and ".jpg", adding a slash only when one is
						// missing: "img" with cid 7 gives "img/7.jpg". A missing smallImage throws
						// here and leaves the link unset.
						String imageUrl = activity.smallImageUrl;
						product.setLinkUrl(imageUrl.endsWith("/")
								? imageUrl + product.getTimestamp() + ".jpg"
								: imageUrl + "/" + product.getTimestamp() + ".jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						product.setTitle(productObj.getString("proName"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						product.setSubtitle(productObj.getString("fromName"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					activity.products.add(product);
				}
			} catch (Exception e) {
				Logger.log("LabelDetailsActivity", "yichangle");
			}
		}
	}

	/**
	 * Sends itemFrom as the pi page index with request code 4 and the given direction, and the
	 * reply goes to workHandler. Each call replaces netTask with a new task.
	 */
	final void requestProducts(boolean firstRequest, int direction, int itemFrom,
			long labelId) {
		netTask = new HttpRequestTask(context, workHandler, firstRequest);
		
		String url = ApiUrls.labelProductsUrl + "?plaid=1016and&pi=" + itemFrom + "&labelId=" + labelId + "&dpi=" + ApiUrls.getDpi();
		Logger.log("LabelDetailsActivity", "productURL= " + url);
		netTask.request(url, 4, direction);
	}

	/**
	 * Direction 0 attaches the adapter afresh and hides the spinner. Any other direction only
	 * refreshes the rows already attached.
	 */
	static void onRefreshLoaded(LabelDetailsActivity activity, int direction, ArrayList list) {
		activity.loadedCount++;
		activity.adapter.setData(list, activity.productPage);
		if (direction == 0) {
			activity.listView.setAdapter(activity.adapter);
			activity.hideLoading();
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * footerHidden follows the footer's visibility and changes only when the footer view exists.
	 */
	static void hideFooter(LabelDetailsActivity activity) {
		if (activity.footerLayout != null) {
			activity.footerLayout.setVisibility(View.GONE);
			activity.footerHidden = true;
		}
	}

	static void showFooter(LabelDetailsActivity activity) {
		if (activity.footerLayout != null) {
			activity.footerLayout.setVisibility(View.VISIBLE);
			activity.footerHidden = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showcase);
		
		startTime = System.currentTimeMillis();

		context = LabelDetailsActivity.this;
		title = getIntent().getStringExtra("title");
		labelId = getIntent().getLongExtra("labelId", -1);

		loadingLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		footerLayout = (LinearLayout) findViewById(R.id.ll_show_more);
		products = new ArrayList();

		adapter = new TimelineAdapter(context);

		titleView = (ICNTitleView) findViewById(R.id.title_view);
		titleView.setRightShown(false);
		titleView.setLeftClickListener(titleClickListener);
		titleView.setRightText(title);
		// The thread must be started before its looper is handed to the handler, and the handler
		// must exist before the first request goes out (firstRequest true, direction 0, page 0).
		workThread = new LoggingHandlerThread("LabelDetailsActivity");
		workThread.start();
		workHandler = new LabelDetailsWorkerHandler(this,workThread.getLooper(),workThread);
		requestProducts(true, 0, 0, labelId);


		listView = (MultiColumnListView) findViewById(R.id.list_showcase);
		listView.setOnScrollListener(new LabelDetailsScrollListener(this));
	}

	@Override
	protected void onDestroy() {
		long time = System.currentTimeMillis() - startTime;
		// The wall clock can move backwards while the screen is open, so a negative span is
		// recorded as zero.
		if(time < 0){
			time = 0;
		}
		PointStatistics.getInstance().recordDuration("3547", this, time);
		// Quitting stops the worker's looper, so the thread ends with the activity.
		if (workThread != null) {
			workThread.quit();
		}
		
		super.onDestroy();
		
	}
	
	Handler mainHandler = new LabelDetailsUiHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		int color = 0;
		// Maps backgroundStyle 0 to 2 to a theme colour; any other value leaves color at 0.
		switch(AppConfig.backgroundStyle){
		case 0:
			color = getResources().getColor(R.color.one);
			break;
		case 1:
			color = getResources().getColor(R.color.two);
			break;
		case 2:
			color = getResources().getColor(R.color.three);
			break;
		}
		titleView.applyTheme(color, 0);
	}
}
