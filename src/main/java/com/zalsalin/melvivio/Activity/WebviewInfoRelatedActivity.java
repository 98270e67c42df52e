/*
 * Shows an information page in a WebView with a title bar and a four-icon bottom menu. onCreate
 * and onNewIntent take the page parameters from plain extras, or from a SearchParams under
 * "subject_directory". They then request the praise and comment counts and load the URL. onResume
 * recolours the bars and requests the item's status. Network replies go to workHandler on a
 * background HandlerThread. The static handle methods, given the activity, parse the reply bytes,
 * update its fields and the local BabyCollectStore, and post message codes to uiHandler.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.friendcache.BabyCollectStore;
import com.zalsalin.melvivio.model.SearchParams;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.JumpWebViewClient;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNBottomMenuView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.SharePopup;
import com.zalsalin.statistics.ZalsalinClickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewInfoRelatedActivity extends Activity{
	WebView webView;
	private ICNTitleView titleView;
	private RelativeLayout loadingLayout;

	ICNBottomMenuView bottomMenu;
	ImageView likeButton;

	/**
	 * Set from the like-status reply just before message 7 is posted to uiHandler.
	 */
	boolean isLike = false;
	/**
	 * Only read here, when a collected record is inserted into infoStore.
	 */
	String price="0.00";
	String image;
	/**
	 * Set in onCreate; onDestroy subtracts it to get the time spent on the page.
	 */
	private long startTime;
	boolean isPlayable = false;
	/**
	 * Page type: 4 records a statistics event when the page opens, and 2 reports the viewing time
	 * on destroy.
	 */
	int type;
	/**
	 * Item id, -1 when the extra is absent; used in the counts and status queries, as the
	 * infoStore key and in the result from finish.
	 */
	long commodityId;
	long avdInfoId;
	String url;
	/**
	 * When true, the keep icon is hidden; a SearchParams launch through onCreate always sets it.
	 */
	private boolean lookType;
	boolean fromProduct;
	/**
	 * Raw list from the "arrlist" extra; null hides the share icon.
	 */
	ArrayList relatedList;
	String title;
	int infoType;
	String date;

	private final int pageSize = 20; 
	/**
	 * Sum of praiseCount and commentCount, stored only when that sum is not negative.
	 */
	int commentAndPraiseNum=0;

	/**
	 * Runs the looper behind workHandler, the handler given to every HttpRequestTask here; it is
	 * quit in onDestroy.
	 */
	private LoggingHandlerThread workThread;
	private Handler workHandler;

	int commentCount =0;
	int praiseCount =0;
	BabyCollectStore infoStore;
	private SearchParams subjectDirectory = null;
	
	/**
	 * Set through setLoaded and passed to AppUtil.handleBackPress when the back key is pressed.
	 */
	boolean loaded;
	JumpWebViewClient webClient;

	private DownloadListener downloadListener =  new WebViewDownloadListener(this);

	/**
	 * Receives the message codes posted by the static handle methods and is also given to the
	 * JumpWebViewClient.
	 */
	Handler uiHandler = new WebviewInfoMainHandler(this);
	
	SharePopup loadingDialog;
	HttpRequestTask request;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webinfo_related_view);

		// Each read falls back to a default: -1 for commodityid, 0 for avdinfoid and false for the
		// booleans.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromProduct = getIntent().getBooleanExtra("isFromProduct", false);
			url = bundle.getString("url");
			lookType = bundle.getBoolean("isLookType", false);
			title = bundle.getString("title");
			commodityId = bundle.getLong("commodityid", -1);
			Logger.log("WebviewInfoRelatedActivity", "cid = "+commodityId);
			isPlayable = bundle.getBoolean("isPlayable");
			type = bundle.getInt("type");
			infoType = bundle.getInt("infoType");
			image = bundle.getString("image");
			avdInfoId = bundle.getLong("avdinfoid", 0);
		}
		relatedList = (ArrayList) getIntent().getSerializableExtra("arrlist");
		date = bundle.getString("date");
		Logger.log("WebviewInfoRelatedActivity", "DATE ="+date);

		// A SearchParams overrides the extras by reusing its getters: keyword as URL, sort as
		// title, timeout as item id, page index as type, page size as info type and code as image.
		SearchParams subjectDirectory = (SearchParams) getIntent().getExtras().get("subject_directory");
		if(subjectDirectory!=null){
			url = subjectDirectory.getKeyword();
			title = subjectDirectory.getSort();
			commodityId = subjectDirectory.getTimeout();
			type = subjectDirectory.getPageIndex();
			infoType = subjectDirectory.getPageSize();
			image = subjectDirectory.getCode();
			lookType = true;
		}
		loadingDialog  = new SharePopup(this);
		
		startTime = System.currentTimeMillis();
		if(type == 4){
			PointStatistics.getInstance().recordEventWithFlag("3531",
					WebviewInfoRelatedActivity.this, String.valueOf(commodityId),true);
		}
		Logger.log("WebviewInfoRelatedActivity", "image = "+image);
		// The thread must be started before getLooper is called, and workHandler must exist before
		// loadCounts hands it to the request task.
		workThread = new LoggingHandlerThread("StrollPageActivity");
		workThread.start();
		workHandler = new WebviewInfoDataHandler(this, workThread.getLooper(), workThread);
		loadCounts(commodityId);
		
		titleView = (ICNTitleView) findViewById(R.id.title_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_webinfofriend_loading);
		webView = (WebView) findViewById(R.id.webinfo_view);
		bottomMenu = (ICNBottomMenuView) findViewById(R.id.icn_bottom_menu);

		// Icons are taken by position: the first is share, the second keep and the third like,
		// while the fourth gets bottomListener.
		ImageView shareButton = bottomMenu.getFirstIcon();
		
		if(relatedList == null){
			shareButton.setVisibility(View.INVISIBLE);
		}
		
		ImageView keepButton = bottomMenu.getSecondIcon();
		likeButton = bottomMenu.getThirdIcon();
		if(lookType){
			keepButton.setVisibility(View.INVISIBLE);
		}
		bottomMenu.showCount();
		bottomMenu.getFourthIcon().setOnClickListener(bottomListener);

		titleView.setLeftClickListener(titleLeftListener);
		titleView.setRightClickListener(titleRightListener);

		likeButton.setOnClickListener(likeListener);
		shareButton.setOnClickListener(shareListener);
		
		titleView.setRightText("时尚资讯");

		// The table is created before any like reply can insert into it or delete from it.
		infoStore = new BabyCollectStore(this);
		infoStore.createTable();
		// Runs last because loadWebPage uses the webView found above.
		loadWebPage(url);
	}

	/**
	 * Requests this item's praise and comment counts for the current user, with the reply going to
	 * workHandler; for example, user 7 and cid 42 give countsUrl?oid=7&cid=42.
	 */
	private void loadCounts(final long cid) {
		String query = ApiUrls.countsUrl + "?oid=" + AppConfig.userId
				+ "&cid=" + cid;
		request = new HttpRequestTask(this, workHandler, 0, (byte) 0);
		request.request(query, 4, 20);
	}
	
	/**
	 * Does nothing for a null URL. Otherwise it sets no caching, JavaScript, UTF-8 text and the
	 * download listener, and installs a new JumpWebViewClient before loading. onNewIntent calls it
	 * again, replacing the client each time.
	 */
	private void loadWebPage(String url) {
		if(url!=null){
			webView.requestFocus();
			WebSettings webSettings = webView.getSettings();
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setJavaScriptEnabled(true);
			webClient = new JumpWebViewClient(this, uiHandler);
			webView.setWebViewClient(webClient);
			webView.setVerticalScrollBarEnabled(false);

			webSettings.setDefaultTextEncodingName("utf-8");
			webView.setDownloadListener(downloadListener);
			webView.loadUrl(url);
		}
	}

	/**
	 * Decodes the UTF-8 reply through AppUtil.decodeResponse and, on success, saves the JSON and
	 * resets the saved count to 0; any exception is printed and ignored.
	 */
	static void handleResultResponse(WebviewInfoRelatedActivity activity, byte[] data) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("json = " + json);
			// The check needs "true" after the first character, so a reply that begins with "true"
			// is not saved.
			if (json.length() > 0 && json.indexOf("true") > 0) {
				AppUtil.saveResultJson(activity, json);
				AppUtil.saveCount(activity, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * actionType chooses the local change. 4 posts 100008, deletes this item from infoStore and
	 * saves the new store count. 5 posts 100009 and inserts the item one below the store's first
	 * order index, so first index 10 gives 9.
	 */
	static void handleLikeResponse(WebviewInfoRelatedActivity activity, byte[] data, int actionType) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("WebviewInfoRelatedActivity", "json = " + json);
			// Parsing happens before the success check, so a reply that is not a JSON object goes
			// to the catch block without a toast.
			JSONObject object = new JSONObject(json);
			// A reply counts as failed when it is non-empty and "true" is absent or only at
			// position 0.
			if (json.length() != 0 && json.indexOf("true") <= 0) {
				AppUtil.showToast(activity, "加载失败");
			} else {
				Bundle bundle = new Bundle();
				// userLikeNum is saved only when the key is present and not null.
				if (!object.isNull("userLikeNum")) {
					AppUtil.saveUserLikeNum(activity, object.getInt("userLikeNum"));
				}
				Message message = new Message();
				if (actionType == 4) {
					message.setData(bundle);
					message.what = 100008;
					activity.uiHandler.sendMessage(message);
					activity.infoStore.deleteItem(String.valueOf(activity.commodityId));
					int count = activity.infoStore.getCount();
					AppUtil.saveCollectCount(activity, String.valueOf(count));
				} else if (actionType == 5) {
					message.setData(bundle);
					message.what = 100009;
					activity.uiHandler.sendMessage(message);
					int minIndex = activity.infoStore.getFirstOrderIdx();
					activity.infoStore.insertRecord(String.valueOf(activity.commodityId), activity.price,
							activity.isPlayable, minIndex - 1, activity.type, activity.infoType,
							activity.url, activity.title, activity.avdInfoId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replies of two characters or fewer, such as {}, are ignored; otherwise isLike is read and
	 * message 7 is posted.
	 */
	static void handleLikeStateResponse(WebviewInfoRelatedActivity activity, byte[] data) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("WebviewInfoRelatedActivity", "jsonLikePro = " + json);
			if (json.length() > 2) {
				activity.isLike = new JSONObject(json).getBoolean("isLike");
				activity.uiHandler.sendEmptyMessage(7);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void setLoaded(WebviewInfoRelatedActivity activity) {
		activity.loaded = true;
	}

	/**
	 * A true result stores both counts, sums them and posts 1000; for example, praise 3 and
	 * comment 5 give 8. A false result does nothing, and a missing or null result only logs.
	 */
	static void handleCountsResponse(WebviewInfoRelatedActivity activity, byte[] data) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("WebviewInfoRelatedActivity", "json = " + json);
			JSONObject object = new JSONObject(json);
			if (!object.isNull("result")) {
				if (object.getBoolean("result")) {
					activity.praiseCount = object.getInt("praiseCount");
					activity.commentCount = object.getInt("commentCount");
					int total = activity.praiseCount + activity.commentCount;
					// The sum is negative only for negative counts from the server or an int
					// overflow; the old total then stays and no message is sent.
					if (total >= 0) {
						activity.commentAndPraiseNum = total;
						Logger.log("WebviewInfoRelatedActivity",
								"commentAndPraiseNum = " + activity.commentAndPraiseNum);
						activity.uiHandler.sendEmptyMessage(1000);
					}
				}
			} else {
				Logger.log("WebviewInfoRelatedActivity", "获取失败，服务器异常");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static void enableLikeButton(WebviewInfoRelatedActivity activity) {
		activity.likeButton.setClickable(true);
	}

	/**
	 * Both loading methods check loadingLayout for null, since it is set only in onCreate; any
	 * exception in showLoading is swallowed.
	 */
	public final void showLoading() {
		try{
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			
		}
	}

	public final void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void finish() {
		Intent it = new Intent();
		it.putExtra("strCid", commodityId+"");	
		it.putExtra("updateCid", commodityId+"");

		setResult(RESULT_OK, it);
		super.finish();
	}

	/**
	 * Built by field initialisers, so they already exist when onCreate attaches them.
	 */
	private View.OnClickListener titleLeftListener = new WebviewInfoShareClickListener(this);
	private View.OnClickListener titleRightListener = new WebviewInfoShareBundleListener(this);	
	private View.OnClickListener likeListener = new WebviewInfoPraiseClickListener(this);
	private View.OnClickListener shareListener = new WebviewInfoSubjectClickListener(this);
	private View.OnClickListener bottomListener = new WebviewInfoSpitPraiseClickListener(this);
	
	@Override
	protected void onDestroy() {
		// The WebView is destroyed and the worker looper quit before super.onDestroy.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		if (workThread != null) {
			workThread.quit();
		}
		super.onDestroy();
		long duration = System.currentTimeMillis() - startTime;

		// Clamped to 0 in case the clock moved backwards since onCreate.
		if (duration < 0) {
			duration = 0;
		}
		// For type 2 the time is reported under "tag3524", keyed by the current page id joined
		// with the item id, and then the page id becomes 3524.
		if (type == 2) {
			PointStatistics ps = PointStatistics.getInstance();
			String pageDuraId = "tag" + "3524";
			String pageVisitId = AppUtil.combineIds(ps.getPageId(), String.valueOf(commodityId));
			ZalsalinClickAgent.onEventDuration(this, pageDuraId, pageVisitId, duration);
			ps.setPageId("3524");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed; AppUtil.handleBackPress decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtil.handleBackPress(webView, WebviewInfoRelatedActivity.this, loaded);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		SearchParams sp = (SearchParams) intent.getExtras().get("subject_directory");
		if(sp==null){
			Bundle bundle = intent.getExtras();
			url = bundle.getString("url");
			lookType = bundle.getBoolean("isLookType", false);
			title = bundle.getString("title");
			commodityId = bundle.getLong("commodityid", -1);
			
			type = bundle.getInt("type");
			infoType = bundle.getInt("infoType");
			image = bundle.getString("image");

			avdInfoId = bundle.getLong("avdinfoid", 0);
		}else{
			url = sp.getKeyword();
			title = sp.getSort();
			commodityId = sp.getTimeout();
			type = sp.getPageIndex();
			infoType = sp.getPageSize();
			image = sp.getCode();
		}
		loadCounts(commodityId);
		loadWebPage(url);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		int backgroundRes = 0;

		// 0 picks green, 1 yellow and 2 blue; any other style passes 0 to both bars. backgroundRes
		// holds a colour value, not a resource id.
		switch (AppConfig.backgroundStyle) {
		case 0:
			backgroundRes = getResources().getColor(R.color.bg_green);
			break;
		case 1:
			backgroundRes = getResources().getColor(R.color.bg_yellow);
			break;
		case 2:
			backgroundRes = getResources().getColor(R.color.bg_blue);
			break;
		default:
			break;
		}
		
		titleView.applyTheme(backgroundRes,2);
		bottomMenu.setContainerColor(backgroundRes);
		
		// On every resume, the item's status is requested again with pType=2, for example
		// infoStatusUrl?oid=7&cid=42&pType=2, and the reply goes to workHandler.
		request = new HttpRequestTask(this, workHandler, false, (byte) 0);
		request.request(ApiUrls.infoStatusUrl + "?oid="+AppConfig.userId + "&cid="+commodityId + "&pType=2", 4, 0);	
	}
}
