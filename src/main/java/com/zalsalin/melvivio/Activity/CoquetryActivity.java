/*
 * Shows a paged product list. onCreate sets up the views, starts a worker thread and its handler,
 * resets the paging state and requests page 0 with request type 4. parseProductResponse reads the
 * paging fields and appends products, then always forwards message 10 to the UI handler with the
 * request type in "mType". refreshList works out maxPage and either creates the adapter or
 * notifies it. onResume applies the skin color, and onStop sends the collected pendingItems as
 * id:value pairs to the delete URL.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CoquetryItem;
import com.zalsalin.melvivio.ui.adapter.ProductAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoquetryActivity extends Activity{
	ICNTitleView titleView;
	/**
	 * totalCount and pageSize come from the server, maxPage is derived from them, and pageIndex is
	 * sent as pi.
	 */
	int totalCount;
	int pageSize;
	int maxPage;
	int pageIndex;
	private LoggingHandlerThread workerThread;
	private Handler workHandler;
	ArrayList products;
	/**
	 * Holds ClickedItem entries that onStop sends as id:value pairs and then clears.
	 */
	ArrayList pendingItems;
	private RelativeLayout progressView;
	RelativeLayout noResultView;
	LinearLayout listLayout;
	LitviewNoFadingEdge listView;
	ProductAdapter adapter;
	boolean hasMore;
	private ImageView alertIcon;
	
	String proPage;
	String smallImageUrl;
	
	private View.OnClickListener titleLeftClickListener = new TitleLeftClickListener(this);
	private View.OnClickListener titleRightClickListener = new TitleRightClickListener(this);
	
	Handler uiHandler = new CoquetryUiHandler(this);
	
	// Parses a product list response (type 4) and passes the result on to the UI handler
	static void parseProductResponse(CoquetryActivity activity, Message message, int arg1, int type) {
		// Only type 4 is parsed; any other type is still forwarded below unchanged.
		if (type == 4) {
			byte[] data = (byte[]) message.obj;
			try {
				String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
				Logger.log("json = " + json);
				// Decoded text of two characters or fewer, such as "{}", is skipped without
				// parsing.
				if (json != null && json.length() > 2) {
					JSONObject object = new JSONObject(json);
					// result defaults to true, so a reply without that key is still parsed.
					boolean result = true;
					try {
						result = object.getBoolean("result");
					} catch (Exception e) {}
					if (result) {
						try {
							// Each optional field has its own try, so a missing key keeps the
							// value left by an earlier page.
							activity.totalCount = object.getInt("totalcount");
							Logger.log("totalcount = " + activity.totalCount);
						} catch (Exception e) {}
						try {
							activity.pageSize = object.getInt("pagesize");
							Logger.log("pagesize = " + activity.pageSize);
						} catch (Exception e) {}
						try {
							activity.smallImageUrl = object.getString("smallImage");
						} catch (Exception e) {}
						try {
							activity.proPage = object.getString("propage");
						} catch (Exception e) {}
						// "product" is required: if it is missing, the outer catch ends parsing
						// with no items added, but the reply below is still sent.
						JSONArray productArray = object.getJSONArray("product");
						for (int i = 0; productArray != null && i < productArray.length(); i++) {
							CoquetryItem item = new CoquetryItem();
							JSONObject itemJson = productArray.getJSONObject(i);
							try {
								item.setProPrice(itemJson.getString("proprice"));
							} catch (Exception e) {}
							try {
								item.setPlayable(itemJson.getBoolean("playable"));
							} catch (Exception e) {}
							try {
								item.setCid(itemJson.getLong("cid"));
							} catch (Exception e) {}
							try {
								item.setEmail(itemJson.getString("email"));
							} catch (Exception e) {}
							try {
								item.setContent(itemJson.getString("content"));
							} catch (Exception e) {}
							try {
								item.setId(itemJson.getLong("id"));
							} catch (Exception e) {}
							try {
								item.setCreatTime(itemJson.getString("creatTime"));
							} catch (Exception e) {}
							// Products are appended rather than replaced, so the pages build up in
							// one list.
							activity.products.add(item);
						}
					}
				}
			} catch (Exception e) {}
		}
		// Always sent with what 10. arg1 and the raw bytes are passed back as received, and the
		// request type goes into the bundle under "mType".
		Message reply = new Message();
		reply.what = 10;
		reply.arg1 = arg1;
		reply.obj = message.obj;
		Bundle bundle = new Bundle();
		bundle.putInt("mType", type);
		reply.setData(bundle);
		activity.uiHandler.sendMessage(reply);
	}
	
	// Updates the page count and shows the list or the empty view
	static void refreshList(CoquetryActivity activity) {
		// Rounds up: 45 items at 10 per page gives 4 + 1 = 5 pages, and 40 gives exactly 4. If
		// either count is 0 or less, the old maxPage is kept.
		if (activity.totalCount > 0 && activity.pageSize > 0) {
			activity.maxPage = activity.totalCount % activity.pageSize == 0
					? activity.totalCount / activity.pageSize
					: activity.totalCount / activity.pageSize + 1;
			Logger.log("maxPi = " + activity.maxPage);
		}
		// The adapter is created once and gets the current hasMore, smallImageUrl and proPage
		// values. Later assignments to these fields do not reach it, because it holds its own
		// String and boolean values.
		if (activity.adapter == null) {
			activity.adapter = new ProductAdapter(activity, activity.products, activity.smallImageUrl,
					activity.proPage, activity.hasMore, activity.uiHandler);
			activity.listView.setAdapter(activity.adapter);
			// The empty or list view is chosen only on this first call; later calls only refresh
			// the rows.
			if (activity.products.size() == 0) {
				activity.titleView.setRightShown(false);
				activity.listLayout.setVisibility(View.GONE);
				activity.noResultView.setVisibility(View.VISIBLE);
			} else {
				activity.listLayout.setVisibility(View.VISIBLE);
				activity.noResultView.setVisibility(View.GONE);
			}
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	public final void showProgress() {
	    if (progressView != null) {
	        progressView.setVisibility(View.VISIBLE);
	    }
	}

	public final void hideProgress() {
	    if (progressView != null) {
	        progressView.setVisibility(View.INVISIBLE);
	    }
	}
	
	final void requestProductList() {
		// Builds the list URL for the current pageIndex.
		String produrl = ApiUrls.productListUrl 
				+ "?dpi=" + ApiUrls.getDpi()
				+ "&pi=" + pageIndex
				+ "&plaid=1016"
				+ "and";
	    // The reply goes to workHandler; request type 4 is the value parseProductResponse parses.
	    new HttpRequestTask(this, workHandler, 1, 0).request(produrl, 4, 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.coquetryview);
	    titleView = (ICNTitleView) findViewById(R.id.titleview);
	    listView = (LitviewNoFadingEdge) findViewById(R.id.coquetrylist);
	    View top = LayoutInflater.from(this).inflate(R.layout.listtop_10tran,
                null);
	    // The header and footer are added before the adapter is set in refreshList.
	    listView.addHeaderView(top);
	    listView.addFooterView(LayoutInflater.from(this).inflate(R.layout.listtop_10tran,
                null));
	    
	    progressView = (RelativeLayout) findViewById(R.id.rprogress);
	    noResultView = (RelativeLayout) findViewById(R.id.linear_noResult);
	    alertIcon = (ImageView) this.findViewById(R.id.gantanhao);
	    listLayout = (LinearLayout) findViewById(R.id.linear_list);
	    
	    
	    titleView.setLeftClickListener(titleLeftClickListener);
	    titleView.setRightClickListener(titleRightClickListener);
	    
	    // Started before getLooper so that the handler gets a live looper.
	    workerThread = new LoggingHandlerThread("StrollPageActivity");
	    workerThread.start();
	    workHandler = new CoquetryWorkHandler(this, workerThread.getLooper(), workerThread);
	    
	    // Resets paging and makes sure pendingItems exists, so onStop never finds it null after
	    // onCreate.
	    hasMore = false;
	    pageIndex = 0;
	    products = new ArrayList();
	    if (pendingItems != null) {
	        pendingItems.clear();
	    } else {
	        pendingItems = new ArrayList();
	    }
	    
	    listView.setOnScrollListener(new ScrollListener(this));
	    listView.setOnItemClickListener(new CoquetryItemClickListener(this));
	    // The first page is requested only after the scroll and click listeners are attached.
	    requestProductList();
	    
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // The title uses style 0 while the list is empty and style 2 otherwise. Any
	    // backgroundStyle other than 0, 1 or 2 leaves the theme and the icon unchanged.
	    switch (AppConfig.backgroundStyle) {
        case 0:
            if (products.size() == 0) {
                titleView.applyTheme(this.getResources().getColor(
                        R.color.skin_green), 0);
            } else {
                titleView.applyTheme(this.getResources().getColor(
                        R.color.skin_green), 2);
            }
            alertIcon.setBackgroundColor(this.getResources().getColor(
                    R.color.skin_green));
            break;

        case 1:
            if (products.size() == 0) {
                titleView.applyTheme(this.getResources().getColor(
                        R.color.skin_blue), 0);
            } else {
                titleView.applyTheme(this.getResources().getColor(
                        R.color.skin_blue), 2);
            }
            alertIcon.setBackgroundColor(this.getResources().getColor(
                    R.color.skin_blue));
            break;
        case 2:
            if (products.size() == 0) {
                titleView.applyTheme(this.getResources().getColor(
                        R.color.skin_red), 0);
            } else {
                titleView.applyTheme(this.getResources().getColor(
                        R.color.skin_red), 2);
            }
            alertIcon.setBackgroundColor(this.getResources().getColor(
                    R.color.skin_red));

            break;
        default:
            break;
        }
	    
	    PointStatistics.getInstance().recordEventPage(
                "3604", this, true);
	}
	
	@Override
    protected void onStop() {
        super.onStop();
        // Sends only when items are pending and the network is available; otherwise they are kept
        // for the next stop.
        if (pendingItems != null && pendingItems.size() > 0
                && AppUtil.isNetworkAvailable(CoquetryActivity.this)) {
            String idInfo = "";
            // Joins the pairs with commas and then trims the last comma. For example, items (5, 1)
            // and (7, 0) give "5:1,7:0".
            for (int i = 0; i < pendingItems.size(); i++) {
                String attr = ((ClickedItem) pendingItems.get(i)).id + ":"
                        + ((ClickedItem) pendingItems.get(i)).value;
                idInfo = idInfo + attr + ",";
            }
            if (idInfo.length() > 1) {
                idInfo = idInfo.substring(0, idInfo.length() - 1);
            }
            String deleteUrl = ApiUrls.deleteUrl + "?oid="
                    + AppConfig.userId + "&ids=" + idInfo;
            // The reply is routed to workHandler like other requests, and the list is cleared at
            // once without waiting for it.
            new HttpRequestTask(CoquetryActivity.this, workHandler,
                    false, 1).request(deleteUrl,
                    4, 0);
            pendingItems.clear();
        }
    }

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Quits the worker looper only if the thread still has one.
	    if (workerThread != null && workerThread.getLooper() != null) {
	        workerThread.getLooper().quit();
	    }
	}

	
}
