/*
 * Shows one page-by-page product list, chosen by the intent's type, actionUrl, pageId and title
 * extras. onCreate builds a request URL with buildUrl and starts an HttpRequestTask, which reports
 * to workHandler on a background looper thread. parseProductList turns each response into
 * productList and, for page 0 only, works out pageCount, which loadPage then uses to refuse
 * requests past the last page. Type 3 adds title icons, an unread badge, a broadcast receiver that
 * is registered in onResume and unregistered in onPause, and a login prompt. A rightward
 * horizontal fling closes the screen for every type but 3.
 */
package com.zalsalin.melvivio.Activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.CommodityGridAdapter;
import com.zalsalin.melvivio.data.CategoryData;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PageIdRegistry;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 首页商品列表
 */

public class CommodityListActivity extends android.app.Activity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	ImageView backgroundImage;
	RelativeLayout loadingLayout;
	int type;
	/**
	 * Page index sent to the server, starting at 0; loadPage compares it with pageCount before it
	 * requests anything.
	 */
	int pageIndex = 0;
	LinearLayout bottomLoadingLayout;
	HttpRequestTask dataLoader;
	Handler workHandler;
	String title;
	/**
	 * Set by loadPage and showLoading, cleared by hideLoading; while it is true, loadPage starts
	 * no new request.
	 */
	boolean isLoading;
	int unusedCounter;
	LitviewNoFadingEdge listView;
	CommodityGridAdapter viewStateHelper;
	/**
	 * These three are filled only when page 0 is parsed, so pageCount stays 0 until the first page
	 * arrives.
	 */
	int totalCount;
	int pageSize;
	int pageCount;
	ICNTitleView titleView;
	LinearLayout footerLayout;
	CategoryData productList;
	TextView emptyText;

	private ImageView titleBackground;

	private LoggingHandlerThread looperThread;
	String logTag = "waterfall";
	int fetchCount = 4;
	private LinearLayout tabBar;
	/**
	 * onFling treats this as a lower bound: the absolute horizontal velocity must exceed 450
	 * pixels per second before the screen closes.
	 */
	private final int maxFlingVelocity = 450;
	private final int maxFlingDistance = 200;

	private GestureDetector gestureDetector;

	private boolean isNetworkAvailable;
	private int minFlingDistance;
	private int minFlingVelocity;
	private String smallImageUrl;
	boolean isSearch = false;
	private String actionUrl;
	private String requestUrl;
	private int listMode;
	private long subscribeId;
	/**
	 * Passed to every request and to PageIdRegistry, which resolves it to the cache directory name
	 * used for offline reads.
	 */
	int pageId = -1;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch is offered to the gesture detector before normal dispatch, so a fling over
		// the list is still seen; normal dispatch is skipped only when the detector says it
		// handled the event.
		boolean b = gestureDetector.onTouchEvent(event);

		if (b) {
			return b;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_list_activity);

		// The default is -1. Type 3 is the login-aware variant, type 8 uses the cache-aware
		// loading path, and types 4 and 5 add subscribeId to the URL.
		type = getIntent().getIntExtra("type", -1);
		
		isSearch = getIntent().getBooleanExtra("issearch", false);

		actionUrl = getIntent().getStringExtra("actionUrl");

		isNetworkAvailable = AppUtil.isNetworkAvailable(CommodityListActivity.this);
		pageId = getIntent().getIntExtra("pageId", -1);
		subscribeId = getIntent().getLongExtra("subscribeId", 0);
		title = getIntent().getStringExtra("title");
		smallImageUrl = getIntent().getStringExtra("smallImage");
		titleView = (ICNTitleView) findViewById(R.id.titleview);

		titleView.setRightText(title);
		if (type == 3) {
			titleView.setLeftIcon();
			titleView.setRightIcon();
		}
		// The listener is attached for every type, but it only acts for type 3 when the user is
		// logged out.
		titleView.setLeftClickListener(new AskLoginClick());
		titleView.setRightShown(false);

		viewStateHelper = new CommodityGridAdapter(this);
		viewStateHelper.setMode(type);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		listView = (LitviewNoFadingEdge) findViewById(R.id.fadinglistview);

		footerLayout = (LinearLayout) findViewById(R.id.footerLayout);

		titleBackground = (ImageView) findViewById(R.id.imageview);
		emptyText = (TextView) findViewById(R.id.emptyTextView);

		View headView = LayoutInflater.from(CommodityListActivity.this).inflate(
				R.layout.white_layout_view, null);
		listView.addHeaderView(headView);
		View footView = LayoutInflater.from(CommodityListActivity.this).inflate(
				R.layout.footer_layout_view, null);
		listView.addFooterView(footView);

		// A title equal to this exact string adds the hot-pick header and sets listMode to 1; any
		// other title gives mode 0.
		if (title.equals("我看过的")) {

			View hotpickHeadView = LayoutInflater.from(
					CommodityListActivity.this).inflate(
					R.layout.commodity_hotpick_headview, null);
			listView.addHeaderView(hotpickHeadView);
			listMode = 1;
		} else {
			listMode = 0;
		}
		// Only type 8 falls back to the default URL. The other types need actionUrl from the
		// intent, because buildUrl calls indexOf on it.
		if (type == 8 && (actionUrl == null || actionUrl.equals(""))) {
			actionUrl = ApiUrls.defaultListUrl;
		}

		Logger.log("debug", "url =" + actionUrl);

		bottomLoadingLayout = (LinearLayout) findViewById(R.id.bottomLoadingLayout);

		bottomLoadingLayout.setVisibility(View.GONE);

		// Results are handled on this thread's looper rather than the UI thread; onDestroy quits
		// it.
		looperThread = new LoggingHandlerThread("StrollPageActivity");
		looperThread.start();
		workHandler = new CommodityListHandler2(this, looperThread

		.getLooper(), looperThread);
		listView.setOnScrollListener(new CommodityListScrollListener(this));

		requestUrl = buildUrl(pageIndex);
		// Type 8 fetches live data when online. When offline it reads page 0 only if the cached
		// file exists and was last modified on today's date, compared as yyyy-MM-dd strings; a
		// file written yesterday gives no request, and the list stays empty.
		if (type == 8) {
			if (isNetworkAvailable) {
				Logger.log(logTag, "时时更新--" + requestUrl);
				dataLoader = new HttpRequestTask(CommodityListActivity.this,
						workHandler, 0, (byte) 0);
				dataLoader.request(requestUrl, 4, pageIndex, pageId);
			} else {
				String temp = buildUrl(0);
				String dirName = PageIdRegistry.getInstance().getPageId(CommodityListActivity.this, pageId);
				Logger.log(logTag, "加载缓存--" + temp);
				// 如果缓存文件存在
				if (AppUtil.fileExists(AppUtil.ROOT_PATH + dirName + AppUtil.IMAGE_DIR
						+ AppUtil.urlToFileName(temp))) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					File f = new File(AppUtil.ROOT_PATH + dirName + AppUtil.IMAGE_DIR
							+ AppUtil.urlToFileName(temp));
					String fileDay = sdf.format(new Date(f.lastModified()));
					String today = sdf.format(new Date());
					Logger.log(logTag, "file:" + fileDay + " >>>>> today:" + today);
					if (today.equals(fileDay)) {
						Logger.log(logTag, "加载缓存第1页数据");
						dataLoader = new HttpRequestTask(
								CommodityListActivity.this, workHandler, 0, (byte) 0);
						dataLoader.request(temp, 4, 0, pageId);
					}
				}
			}
		} else {
			// Every other type requests page 0 whatever the network state.
			dataLoader = new HttpRequestTask(CommodityListActivity.this,
					workHandler, 0, (byte) 0);
			dataLoader.request(requestUrl, 4, pageIndex, pageId);
		}

		tabBar = (LinearLayout) findViewById(R.id.tabbar);
		backgroundImage = (ImageView) findViewById(R.id.backgroundimage);

		tabBar.setVisibility(View.GONE);
		backgroundImage.setVisibility(View.GONE);

		gestureDetector = new GestureDetector(this);
		// A rightward fling must travel more than 100 dp to close the screen.
		minFlingDistance = AppUtil.dipToPx(this, 100);
		minFlingVelocity = AppUtil.dipToPx(this, 50);

		// Page statistics are recorded per type; type -1 records only for the viewed-items title.
		if (type == 3) {
			PointStatistics.getInstance().recordEventPage("3322", this, true);
		} else if (type == 8) {
			PointStatistics.getInstance().recordEventPage("3312", this, true);
		} else if (type == -1 ) {
			if (title.equals("我看过的")) {
				PointStatistics.getInstance().recordEventPage("3605", this, true);
			}
		}
	}

	final String buildUrl(int index) {
		String url;
		// Picks the separator for the user id. "list" becomes "list?oid=42" and "list?a=1" becomes
		// "list?a=1&oid=42". A URL that has "?" but no "=" gets "oid=" appended directly, so it
		// must already end in "?" or "&".
		if (actionUrl.indexOf("?") == -1) {
			url = actionUrl + "?" + "oid=" + AppConfig.userId;
		} else if (actionUrl.indexOf("=") == -1) {
			url = actionUrl + "oid=" + AppConfig.userId;
		} else {
			url = actionUrl + "&oid=" + AppConfig.userId;
		}
		// Appends device, network and client parameters, with the requested page index last as pi.
		url += "&dpi=" + ApiUrls.getDpi() + "&imsi=" + AppUtil.getImsi(this) + "&imei="
				+ AppUtil.getImei(this) + "&sim=" + AppUtil.getSimInfo(this) + "&reletm="
				+ "20140609" + "&pla=" + AppUtil.urlEncode(AppUtil.getPlatform()) + "&plaid="
				+ "1016and" + "&ver=" + "343002" + "&deviceid="
				+ AppUtil.getImei(this) + "&network_type=" + AppUtil.getNetworkType(this) + "&pi="
				+ index;
		// Only the subscription types 4 and 5 carry subscribeId.
		if (type == 4 || type == 5) {
			url += "&subscribeId=" + subscribeId;
		}

		return url;
	}

	// 解析接口返回结果，成功时通知工作线程
	void parseResultResponse(byte[] data) {
		JSONObject object;
		try {
			// The bytes are read as UTF-8 and passed through decodeResponse. Fewer than 2
			// characters, or any parse failure, returns without sending a message.
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log(logTag, "json = " + json);
			Logger.log(logTag, "str.length = " + json.length());
			if (json == null || json.length() < 2) {
				return;
			}
			object = new JSONObject(json);
		} catch (Exception e) {
			return;
		}
		try {
			// Message 7 goes to the worker handler only when result is true; false or a missing
			// key sends nothing.
			if (object.getBoolean("result")) {
				workHandler.sendEmptyMessage(7);
			}
		} catch (Exception e) {
		}
	}

	// 解析商品列表数据，第一页时同时计算总页数
	void parseProductList(byte[] data, int page) {
		try {
			// A fresh CategoryData is made on every call, so after a failure productList is empty
			// rather than null or left from the previous page.
			productList = new CategoryData();
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("proList json = " + json);
			JSONObject object = new JSONObject(json);
			if (!object.isNull("result") ? object.getBoolean("result") : false) {
				if (page == 0) {
					totalCount = object.getInt("totalcount");
					pageSize = object.getInt("pagesize");
					// Ceiling division: 45 items at 20 per page gives 2 with remainder 5, so 3
					// pages, while 40 items gives exactly 2. A pagesize of 0 throws
					// ArithmeticException, which the catch below absorbs, leaving the list empty.
					pageCount = totalCount % pageSize == 0 ? totalCount / pageSize
							: totalCount / pageSize + 1;
				}
				JSONArray products = object.getJSONArray("product");
				productList.icon = object.getString("smallImage");
				productList.name = object.getString("propage");
				for (int i = 0; i < products.length(); i++) {
					ItemInfo item = new ItemInfo();
					JSONObject itemObject = products.getJSONObject(i);
					item.name = itemObject.getString("cid");
					item.description = itemObject.getString("proprice");
					item.checked = itemObject.getBoolean("playable");
					if (!itemObject.isNull("price")) {
						item.value = itemObject.getString("price");
						// An empty or "0" price falls back to proprice. When price is absent,
						// value is not set at all.
						if (item.value.equals("") || item.value.equals("0")) {
							item.value = item.description;
						}
					}
					if (!itemObject.isNull("proName")) {
						item.setTitle(itemObject.getString("proName"));
					}
					if (!itemObject.isNull("videoUrl")) {
						item.setSignature(itemObject.getString("videoUrl"));
					}
					if (!itemObject.isNull("proDescribe")) {
						item.setSubtitle(itemObject.getString("proDescribe"));
					}
					if (!itemObject.isNull("infoRelated")) {
						item.parseInfo(itemObject.getString("infoRelated"));
					}
					if (!itemObject.isNull("fromName")) {
						item.setLabel(itemObject.getString("fromName"));
					}
					String advInfoId = "";
					if (!itemObject.isNull("avdinfoid")) {
						advInfoId = itemObject.getString("avdinfoid");
					}
					// The timestamp always gets a value: avdinfoid when present, otherwise an
					// empty string.
					item.setTimestamp(advInfoId);
					productList.items.add(item);
				}
				return;
			}
		} catch (Exception e) {
			// When result is false or missing, or on any exception, the method ends here with
			// whatever items were added before the failure.
			e.printStackTrace();
		}
	}

	// 请求下一页数据，正在加载或已到最后一页时返回 false
	boolean loadPage(int page, boolean showBottomLoading, boolean altMode) {
		// With pageCount 3, pageIndex 0, 1 and 2 are allowed and 3 is refused. Before page 0 is
		// parsed pageCount is 0, so 0 <= -1 fails and nothing loads.
		if (!isLoading && pageIndex <= pageCount - 1) {
			isLoading = true;
			if (showBottomLoading && bottomLoadingLayout != null) {
				bottomLoadingLayout.setVisibility(View.VISIBLE);
			}
			// The URL carries the page argument, while the task itself is given the pageIndex
			// field.
			String url = buildUrl(page);
			// altMode picks request mode 1 instead of 0 for the HttpRequestTask.
			int requestMode = altMode ? 1 : 0;
			dataLoader = new HttpRequestTask(this, workHandler, requestMode, (byte) 0);
			dataLoader.prepare();
			dataLoader.request(url, 4, pageIndex, pageId);
			Logger.log("waterfall", "pageIdx = " + page);
			return true;
		}
		return false;
	}

	void hideBottomLoading() {
		if (bottomLoadingLayout != null) {
			bottomLoadingLayout.setVisibility(View.GONE);
		}
	}

	boolean isWifiAfterFirstPages() {
		// True only on wifi (matched case-insensitively) once pageIndex is 2 or more.
		return AppUtil.getNetworkType(this).equalsIgnoreCase("wifi") && pageIndex > 1;
	}

	public final void showLoading() {
		// isLoading changes only when the layout exists; with a null layout, the flag keeps its
		// previous value.
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			isLoading = true;
		}
	}

	public final void hideLoading() {
		if (loadingLayout != null) {
			// INVISIBLE rather than GONE, so the overlay keeps its layout space.
			loadingLayout.setVisibility(View.INVISIBLE);
			isLoading = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters only for type 3, matching the registration in onResume; an exception, for
		// example from a receiver that was never registered, is ignored.
		if(type == 3 && messageReceiver != null){
			try{
				unregisterReceiver(messageReceiver);
			}catch(Exception e){
				
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		if (looperThread != null) {
			looperThread.quit();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// On one specific platform string this only logs. Otherwise it restores the user id and
		// state saved by onSaveInstanceState, restarts at FirstPageActivity with CLEAR_TOP and
		// type 2, and finishes this screen.
		if ("MI 2S".equals(AppUtil.getPlatform())) {

			Logger.log("=======================" + AppUtil.getPlatform());

		} else {

			AppConfig.userState = savedInstanceState.getInt("userState");
			AppConfig.userId = savedInstanceState.getInt("userid");

			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(CommodityListActivity.this, FirstPageActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			this.finish();
		}

	}

	/**
	 * Created once with the activity and registered again on each type-3 onResume.
	 */
	private BroadcastReceiver messageReceiver = new CommodityCountReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();
		
		AppUtil.appState = AppUtil.getAppState(this);

		// Theme colors come from backgroundStyle 0, 1 or 2; any other value leaves the current
		// colors unchanged.
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.brown), 0);
			tabBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tabbar_brown));

			titleBackground.setBackgroundColor(getResources().getColor(
					R.color.brown));
			break;

		case 1:
			titleView.applyTheme(getResources().getColor(R.color.pink), 0);
			tabBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tabbar_pink));
			titleBackground.setBackgroundColor(getResources().getColor(
					R.color.pink));
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.blue), 0);
			tabBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tabbar_blue));
			titleBackground.setBackgroundColor(getResources().getColor(
					R.color.blue));
			break;
		}
		
		if(type == 3){
			// Four counts are summed and capped at 99, so 80 plus 30 shows 99; a total of 0 hides
			// the badge.
			int mEventCount = AppUtil.getUnreadMessageCount(this) + AppUtil.getFriendCommentCount(this)
					+ AppUtil.getReplyCommentCount(this) + AppUtil.getNoticeCount(this);
			if (mEventCount > 99) {
				mEventCount = 99;
			}

			if (mEventCount > 0) {
				titleView.setBadgeCount(mEventCount);
			} else {
				titleView.hideBadge();
			}

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zalsalin.broadcast.new.noreadmsg");
			filter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
			filter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");

			registerReceiver(messageReceiver, filter);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys are what onRestoreInstanceState reads back into AppConfig after the activity
		// is recreated.
		outState.putInt("userState", AppConfig.userState);
		outState.putInt("userid", AppConfig.userId);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX,
			float velocityY) {
		// Fling-to-close is turned off for type 3.
		if(type==3)return false;
		float xOffset = upEvent.getX() - downEvent.getX();
		// Both deltas are taken as absolute values, so the angle from horizontal lies between 0
		// and 90 degrees. A move of 300 px across and 100 px down gives atan2(100, 300) of about
		// 18 degrees, which passes the under-30 test.
		int flingAngle = (int) (Math.atan2(
				Math.abs(upEvent.getY() - downEvent.getY()), Math.abs(xOffset)) * 180 / Math.PI);

		// The move must also go rightward, because xOffset must be positive and larger than
		// minFlingDistance.
		if (downEvent != null && upEvent != null && (flingAngle < 30 || flingAngle > 330)
				&& xOffset > minFlingDistance && Math.abs(velocityX) > maxFlingVelocity) {
			CommodityListActivity.this.finish();
		}

		// Returns false even after finishing, so dispatchTouchEvent still passes the event on.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	Handler uiHandler = new CommodityListHandler(this);
	Handler uiHandler2 = new MyHandler(this);

	/*
	 * 
	 * I am static now, so don't try to do ui process stuff in me
	 */
	static class MyHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep a destroyed activity in memory;
		 * handleMessage returns early once it has been collected.
		 */
		private WeakReference<CommodityListActivity> mActivity;

		public MyHandler(CommodityListActivity activity) {
			mActivity = new WeakReference<CommodityListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CommodityListActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}

		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();		
		
		// The app state is refreshed here as well as in onResume, so it changes when the screen
		// leaves view.
		AppUtil.appState = AppUtil.getAppState(this);
	}

	class AskLoginClick implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The dialog appears only for type 3 with no logged-in user; in every other case a
			// click does nothing.
			if (type == 3 && !AppUtil.isLoggedIn(CommodityListActivity.this)) {
				AlertDialog.Builder builder = new Builder(
						CommodityListActivity.this);
				builder.setMessage("是否登录？");

				// The login button is offered only when no account is stored (null or empty); the
				// register and cancel buttons are always added.
				if (AppUtil.getLoginAccount(CommodityListActivity.this) == null || AppUtil.getLoginAccount(CommodityListActivity.this).equals("")) {
					builder.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(CommodityListActivity.this,
											LoginCuiniaoActivity.class);
									startActivity(intent);
									dialog.dismiss();
								}
							});
				}
				builder.setNegativeButton("注册",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setClass(CommodityListActivity.this,
										RegeditActivity.class);
								startActivity(intent);
								dialog.dismiss();
							}
						});
				builder.setNeutralButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.show();
			}

		}
	}
	
}
