/*
 * Loads a recommended-product list page by page and shows it in a pull-to-refresh list. onCreate
 * builds the adapter and views, starts a worker thread and queues message 500 on its handler.
 * Given a response, parseProductList fills products, the image base, the list URL, the page date
 * and listDate, appends the page's item count to pageCounts, then sends message 10 to uiHandler.
 * updateList pushes that state into the adapter and sets a tip for loading an earlier date. dates
 * and pageCounts are per-page lists handed to the adapter and paired by index.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.SearchParams;
import com.zalsalin.melvivio.adapter.RecommendAdapter;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.view.ListViewForPullToRefresh;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendPageActivityB extends Activity {
	Context context;
	/**
	 * Handler on workerThread's looper; null until onCreate creates it.
	 */
	Handler workHandler;
	/**
	 * Receives message 10 after each successfully parsed page.
	 */
	Handler uiHandler = new RecommendPageHandler(this);
	private LoggingHandlerThread workerThread;
	
	/**
	 * Image base from the latest response that had "bigImage"; it keeps an earlier page's value
	 * when a response lacks the key, and each product's image path is built from it.
	 */
	String bigImageUrl;
	/**
	 * Newest page date, read by updateList as yyyyMMdd; it also fills dates[0] when the first page
	 * was requested without a date.
	 */
	String date;
	String propage;

    ListViewForPullToRefresh listView;
    RecommendAdapter adapter;
    private RelativeLayout loadingLayout;
    
    HttpRequestTask refreshHelper;
    /**
     * Page dates handed to the adapter; index i pairs with pageCounts index i once a successful
     * parse has trimmed stray entries.
     */
    ArrayList dates;
    /**
     * Item count of each successfully parsed page.
     */
    ArrayList pageCounts;
    /**
     * Items of the most recent page only; each successful parse replaces the list.
     */
    ArrayList products;
    
    LinearLayout dateLayout;
    LinearLayout dateClickLayout;
    TextView dateTipText;
    /**
     * Date of the next earlier page, or empty when the response has none, which hides the date
     * tip; it is null before the first parse, and updateList's catch absorbs that.
     */
    String listDate;
    
    /**
     * Request modes that parseProductList accepts; it ignores any other mode value.
     */
    private final int modeInitial = 0;
    private final int modeMore = 1;
    
    /**
     * Given to the adapter as its replace mode; this class only sets it to false.
     */
    boolean refreshing = false;
    
    /**
     * The null check covers calls made before onCreate binds the loading layout.
     */
    public final void showLoading() {
        if(loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }
    
    public final void hideLoading() {
        // INVISIBLE rather than GONE keeps the layout's space reserved.
        if(loadingLayout != null) {
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }
    
    // 第一页请求地址, 日期占位稍后由返回的date填充
    String buildFirstPageUrl(String url) {
        // Adds an empty placeholder to dates; parseProductList fills index 0 from the response's
        // "date". Each page URL adds one entry to dates, but pageCounts only grows on a successful
        // parse, so a successful parse first drops dates left by earlier pages that added no count.
        dates.add("");
        return url + "?dpi=" + ApiUrls.getDpi() + "&plaid=1016and";
    }
    
    /**
     * Records pageDate before the response arrives, then sends it URL-encoded as the listDate
     * parameter.
     */
    String buildPageUrl(String url, String pageDate) {
        dates.add(pageDate);
        return url + "?dpi=" + ApiUrls.getDpi() + "&plaid=1016and&listDate=" + AppUtil.urlEncode(pageDate);
    }
    
    /**
     * Parses only when status is 4, and msg.obj must then hold the raw UTF-8 bytes. At most 100
     * products are read: a 30-item array gives pageSize 30, and a 150-item array stays at 100.
     * Invalid JSON, a missing "product" array or any other failure outside the per-field try
     * blocks is logged, and no message 10 is sent.
     */
    void parseProductList(Message msg, int mode, int status) {
        int pageSize = 100;
        if (status == 4) {
            byte[] data = (byte[]) msg.obj;
            try {
                String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
                // Bodies of two characters or fewer, such as "{}", are skipped without logging.
                if (json != null && json.length() > 2) {
                    JSONObject object = new JSONObject(json);
                    if (mode == modeInitial || mode == modeMore) {
                        boolean success;
                        try {
                            // An explicit false result discards the page; a missing or unreadable
                            // result counts as success.
                            success = object.getBoolean("result");
                            Logger.log("result = " + success);
                        } catch (Exception e) {
                            // 没有result字段时按成功处理
                            success = true;
                        }
                        if (success) {
                            // Drops dates of earlier pages that never added a count, keeping this
                            // page's date last so it pairs with the count added below.
                            while (dates.size() > pageCounts.size() + 1) {
                                dates.remove(pageCounts.size());
                            }
                            try {
                                bigImageUrl = object.getString("bigImage");
                            } catch (Exception e) {}
                            try {
                                propage = object.getString("propage");
                            } catch (Exception e) {}
                            // A JSON null and a missing key both give an empty listDate.
                            if (!object.isNull("listDate")) {
                                listDate = object.getString("listDate");
                            } else {
                                listDate = "";
                            }
                            try {
                                date = object.getString("date");
                                // Only the empty first entry left by buildFirstPageUrl is
                                // replaced; a dated first entry is kept.
                                if (((String) dates.get(0)).equals("")) {
                                    dates.set(0, date);
                                }
                            } catch (Exception e) {}
                            JSONArray array = object.getJSONArray("product");
                            if (array.length() <= 100) {
                                pageSize = array.length();
                            }
                            Logger.log("recommend", "pageSize = " + pageSize);
                            // A fresh list, so the previous page's items are not mixed in.
                            products = new ArrayList();
                            for (int index = 0; array != null && index < pageSize; index++) {
                                SearchParams product = new SearchParams();
                                JSONObject item = array.getJSONObject(index);
                                try {
                                    product.setVip(item.getBoolean("playable"));
                                } catch (Exception e) {}
                                try {
                                    product.setSort(item.getString("proName"));
                                } catch (Exception e) {}
                                try {
                                    product.setRegion(item.getString("fromName"));
                                } catch (Exception e) {}
                                try {
                                    // Expects at least four '_'-separated parts: "a_3_20_kw" gives
                                    // pageIndex 3, pageSize 20 and keyword "kw". With fewer parts,
                                    // the fields before the failing index are still set and the
                                    // rest keep their values.
                                    String[] parts = item.getString("infoRelated").split("_");
                                    product.setPageIndex(Integer.parseInt(parts[1]));
                                    product.setPageSize(Integer.parseInt(parts[2]));
                                    product.setKeyword(parts[3]);
                                } catch (Exception e) {}
                                try {
                                    // cid is stored through setTimeout and read back below to name
                                    // the image.
                                    product.setTimeout(item.getLong("cid"));
                                } catch (Exception e) {}
                                try {
                                    // Adds a slash only when the base lacks one: a base of "img"
                                    // or "img/" with cid 42 both give "img/42.jpg". A null base
                                    // throws, and the item is left without a code.
                                    String imageBase = bigImageUrl;
                                    product.setCode(imageBase.endsWith("/")
                                            ? imageBase + product.getTimeout() + ".jpg"
                                            : imageBase + "/" + product.getTimeout() + ".jpg");
                                } catch (Exception e) {}
                                try {
                                    product.setLanguage(item.getString("informationLabel"));
                                } catch (Exception e) {}
                                products.add(product);
                            }
                            // Counts the items actually added so the count matches products; it
                            // runs last, so a failure above leaves pageCounts untouched.
                            pageCounts.add(Integer.valueOf(products.size()));
                            uiHandler.sendEmptyMessage(10);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log("========error:" + e.toString());
            }
        }
    }
    
    /**
     * Shows the earlier-date tip only for a non-empty listDate. date and listDate are parsed as
     * yyyyMMdd, and a gap of exactly 86400000 ms (one day) shows the yesterday text. Any other gap
     * shows listDate's month and day, with getMonth's zero-based month shifted by one. A parse or
     * null failure is printed, and the adapter is still updated below.
     */
    void updateList() {
        try {
            if (listDate.equals("")) {
                dateClickLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
            } else {
                dateClickLayout.setVisibility(View.VISIBLE);
                // dateLayout stays hidden in both branches; only the clickable tip is shown.
                dateLayout.setVisibility(View.GONE);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                Date currentDate = format.parse(date);
                Date previousDate = format.parse(listDate);
                int month = previousDate.getMonth() + 1;
                int day = previousDate.getDate();
                if (currentDate.getTime() - previousDate.getTime() == 86400000L) {
                    dateTipText.setText("点击这里，看昨天内容");
                } else {
                    dateTipText.setText("点击这里，看" + month + "月" + day + "日内容");
                }
                // A new listener is attached on every update with a non-empty listDate.
                dateClickLayout.setOnClickListener(new RecommendPageLoadMoreListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setReplaceMode(refreshing);
        adapter.updateItems(products);
        adapter.setBaseUrl(bigImageUrl);
        adapter.setListUrl(propage);
        adapter.setPageDates(dates);
        adapter.setPageSizes(pageCounts);
        // Runs after every setter, so the list redraws with the full new state.
        adapter.notifyDataSetChanged();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendpageb);
		this.context = this;
		
		// Both URL builders append to dates, so the lists must exist before any page URL is built.
		this.dates = new ArrayList();
		this.pageCounts = new ArrayList();
		this.products = new ArrayList();
		
		this.adapter = new RecommendAdapter(this);
		
        // 后台工作线程
        workerThread = new LoggingHandlerThread("RecommendPageActivityB");
        // The thread is started before getLooper, so the worker handler can bind to its looper.
        workerThread.start();
        workHandler = new RecommendPageWorkerHandler(this, workerThread.getLooper(), workerThread);
		
		listView = (ListViewForPullToRefresh) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RecommendPageRefreshListener(this));
		
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
        View more = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footview, null);
        listView.addFooterView(more);
        
        dateLayout = (LinearLayout) findViewById(R.id.layout_date);
        dateClickLayout = (LinearLayout) findViewById(R.id.layout_date_click);
        // Both date views start hidden until updateList decides from listDate.
        dateLayout.setVisibility(View.GONE);
        dateClickLayout.setVisibility(View.GONE);
        dateTipText = (TextView)findViewById(R.id.tv_date);
        
        // Queued only after the views and adapter above are ready.
        workHandler.sendEmptyMessage(500);
	}

	@Override
	protected void onDestroy() {
		// Stops the worker thread started in onCreate before the activity is torn down.
		if (workerThread != null) {
			workerThread.quit();
		}
		super.onDestroy();
	}
}
