/*
 * Shows the logged-in user's collected products and collected shops in two lists, plus a third tab
 * for shop changes. onResume applies the skin colour and the message badge, then reloads any
 * unsent delete ids from AppUtil storage. It also requests page 0 of the current tab through
 * HttpRequestTask, which reports to workHandler running on workThread. The static helpers take the
 * activity as an argument: they parse responses into proList and shopPageInfo, switch which list
 * is visible, and request later pages, with progressShown blocking overlapping requests. onPause
 * sends the ids in proIds and shopIds for deletion, saving them first so that a failed send is
 * retried on the next resume.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.ProductItem;
import com.zalsalin.melvivio.model.ProductList;
import com.zalsalin.melvivio.parser.ShopItem;
import com.zalsalin.melvivio.parser.ShopPageInfo;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNRadioButtonView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionPageActivity extends Activity {
	private RelativeLayout progressLayout;
	private LinearLayout contentLayout;
	private LinearLayout loginLayout;
	private Button loginButton;
	private ImageView gantanhaoImage;
	private ImageView noLoginGantanImage;
	ICNTitleView titleView;
	LitviewNoFadingEdge proListView;
	LitviewNoFadingEdge shopListView;
	RelativeLayout shopChangesLayout;
	ProductList proList;
	ShopPageInfo shopPageInfo;
	View headerView;
	TextView tipsText;
	ICNRadioButtonView radioView;
	/**
	 * Chooses the collection that onResume and loadNextPage request: 0 is products and 1 is shops.
	 * A value of 2 makes onResume skip the request.
	 */
	int tabIndex = 0;
	private final int modeAll = 0;
	private final int modeProduct = 1;
	private final int modeShop = 2;
	private final int modeThree = 3;
	private final int modeFour = 4;
	private final int modeFive = 5;
	
	/**
	 * Holds String ids, since buildDeleteJson casts every element to String. After parseIdList
	 * restores it, it is a fixed-size Arrays.asList list, so add or remove on it throws
	 * UnsupportedOperationException.
	 */
	List proIds = new ArrayList();
	List shopIds = new ArrayList();
	
	HttpRequestTask requestTask;
	/**
	 * Set by showProgress and loadNextPage and cleared only by hideProgress; while it is true,
	 * loadNextPage sends no request.
	 */
	boolean progressShown;
	private String pageTag = "collectpage";
	private LoggingHandlerThread workThread;
	Handler workHandler;
	/**
	 * Count of product pages, computed from the page-0 response. loadNextPage treats pages as
	 * zero-based and accepts only page numbers below this count.
	 */
	int proPageCount;
	int shopPageCount;
	int proPage;
	int shopPage;
	int pageIndex;
	/**
	 * Starts at 4, and resetPendingOp puts it back to 4.
	 */
	int pendingOp = 4;
	private View.OnClickListener titleLeftListener = new HomeTitleListener(this, false);
	private View.OnClickListener titleRightListener = new HomeTitleListener(this, true);
	Handler messageHandler = new CollectionUiHandler(this);
	private BroadcastReceiver noticeReceiver = new TitleBadgeReceiver(this);
	
	/**
	 * Joins the ids with commas and wraps them as a one-element array holding an object with key
	 * "id". For example, ["7","9"] becomes "7,9," then "7,9", then [{"id":"7,9"}]. An empty list
	 * would make the substring end at -1 and throw, so both callers only pass non-empty lists.
	 */
	private static String buildDeleteJson(List id) {
		StringBuffer jsonBf = new StringBuffer();
		// 将id列表用逗号拼接起来
		for (int i = 0; i < id.size(); i++) {
			jsonBf.append((String) id.get(i) + ",");
		}
		// Drops the trailing comma left by the loop.
		String idString = jsonBf.toString().substring(0, jsonBf.length() - 1);
		jsonBf.delete(0, jsonBf.length());

		JSONObject val = new JSONObject();
		JSONArray array = new JSONArray();

		try 
		{
			val.put("id", idString);
			array.put(val);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return array.toString();
	}
	
	/**
	 * Reverses buildDeleteJson: [{"id":"7,9"}] gives ["7","9"]. If the JSON does not parse, the
	 * empty ArrayList is returned instead.
	 */
	private static List parseIdList(String content) {
		List ids = new ArrayList();
		try 
		{
			JSONArray  array = new JSONArray(content);
			ids = Arrays.asList(array.getJSONObject(0).getString("id").split(","));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return ids;
	}
	
	/**
	 * In post mode the URL is returned unchanged. Otherwise dpi, page index, plaid and oid are
	 * appended, using & when a query string already exists. For example,
	 * ("list?t=1","320x480",2,55) gives "list?t=1&dpi=320x480&pi=2&plaid=1016and&oid=55". A "?" at
	 * position 0 does not count, because the check is index > 0.
	 */
	public static String buildUrl(String urlStr, String dpi, int pageindex, int plaId) 
	{
		if (ApiUrls.isPostMode()) 
		{
			
		}
		else
		{
			int index = urlStr.indexOf("?");
			if (index > 0) 
			{
				urlStr += "&dpi=" + dpi + "&pi=" + pageindex + "&plaid=1016and&oid=" + plaId;
			} 
			else 
			{
				urlStr += "?dpi=" + dpi + "&pi=" + pageindex + "&oid=" + plaId + "&plaid=1016and";
			}
		}
		
		return urlStr;
	}
	
	/**
	 * Adds the shared header view only if the list has none, so calling this repeatedly never
	 * stacks headers.
	 */
	static void addListHeader(CollectionPageActivity activity, ListView view) {
		if (view.getHeaderViewsCount() == 0) {
			view.addHeaderView(activity.headerView);
		}
	}
	
	/**
	 * Hides both lists and shows the shop-changes layout carrying the given message.
	 */
	static void showTips(CollectionPageActivity activity, String tips) {
		activity.proListView.setVisibility(View.GONE);
		activity.shopListView.setVisibility(View.GONE);
		activity.shopChangesLayout.setVisibility(View.VISIBLE);
		activity.tipsText.setText(tips);
	}
	
	/**
	 * Each call replaces shopPageInfo as a whole rather than appending to it. A decoded body of
	 * two characters or fewer yields an empty ShopPageInfo. When "result" is false or missing, the
	 * previous shopPageInfo is kept. Any other parse failure is caught by the outer catch.
	 */
	static void parseShopList(CollectionPageActivity activity, byte[] data) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("lyb", "collshop json = " + json);
			if (json.length() <= 2) {
				activity.shopPageInfo = new ShopPageInfo();
			} else if (json != null && json.length() > 2) {
				JSONObject object = new JSONObject(json);
				boolean result = false;
				try {
					result = object.getBoolean("result");
				} catch (Exception e) {}
				if (result) {
					activity.shopPageInfo = new ShopPageInfo();
					int pageSize = object.getInt("pagesize");
					int totalCount = object.getInt("totalCount");
					// Rounds the page count up: totalCount 25 with pageSize 10 gives 2 with
					// remainder 5, so 3 pages. A pageSize of 0 throws here, leaving the freshly
					// created, empty shopPageInfo.
					activity.shopPageCount = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
					activity.shopPageInfo.setShopLogo(object.getString("shopLogo"));
					activity.shopPageInfo.setShopHome(object.getString("shopHome"));
					JSONArray shops = object.getJSONArray("shops");
					for (int i = 0; shops != null && i < shops.length(); i++) {
						ShopItem item = new ShopItem();
						JSONObject shop = shops.getJSONObject(i);
						// Each shop field is read on its own, so a missing key leaves only that
						// field at the item's default and the item is still added.
						try {
							item.setPicPath(shop.getString("picPath"));
						} catch (Exception e) {}
						try {
							item.setShopId(shop.getString("shopId"));
						} catch (Exception e) {}
						try {
							item.setShopName(shop.getString("shopName"));
						} catch (Exception e) {}
						try {
							item.setShopCredit(shop.getString("shopCredit"));
						} catch (Exception e) {}
						try {
							item.setShopType(Integer.parseInt(shop.getString("shopType")));
						} catch (Exception e) {
							e.printStackTrace();
						}
						activity.shopPageInfo.getShops().add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Page 0 starts a new ProductList and computes proPageCount; later pages append to the
	 * existing list. smallImage and productPage are overwritten on every page. If a key is missing
	 * partway through, the exception is caught and any items already added stay in the list.
	 */
	static void parseProductList(CollectionPageActivity activity, byte[] data, int page) {
		try {
			if (page == 0) {
				activity.proList = new ProductList();
			}
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("coll proList json = " + json);
			JSONObject object = new JSONObject(json);
			if (object.getBoolean("result")) {
				// 第一页时计算总页数
				if (page == 0) {
					// The key here is "totalcount" in lower case, unlike the "totalCount" key in
					// the shop response.
					int totalCount = object.getInt("totalcount");
					int pageSize = object.getInt("pagesize");
					activity.proPageCount = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
				}
				JSONArray products = object.getJSONArray("product");
				activity.proList.smallImage = object.getString("smallImage");
				activity.proList.productPage = object.getString("propage");
				for (int i = 0; i < products.length(); i++) {
					ProductItem item = new ProductItem();
					JSONObject product = products.getJSONObject(i);
					item.cid = product.getString("cid");
					item.proPrice = product.getString("proprice");
					item.playable = product.getBoolean("playable");
					activity.proList.products.add(item);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 请求下一页，已在加载或没有更多页时返回false
	static boolean loadNextPage(CollectionPageActivity activity, int page, int pageCount) {
		// Page numbers are zero-based: with pageCount 3, pages 0 to 2 are requested and page 3
		// returns false. progressShown is set before the request, so later calls are refused until
		// hideProgress runs.
		boolean loading = true;
		if (!activity.progressShown && page <= pageCount - 1) {
			activity.progressShown = true;
			String url;
			int type;
			// Later pages use type 1 for products and 3 for shops, while first-page loads in
			// onResume use 0 and 2. Any other tab sends an empty URL with type 0.
			if (activity.tabIndex == 0) {
				url = ApiUrls.proCollectUrl;
				type = 1;
			} else if (activity.tabIndex == 1) {
				url = ApiUrls.shopCollectUrl;
				type = 3;
			} else {
				url = "";
				type = 0;
			}
			// A new HttpRequestTask is built for each request and replaces the field.
			activity.requestTask = new HttpRequestTask(activity, activity.workHandler, 1, 0);
			activity.requestTask.request(buildUrl(url, sizeParam(type), page, AppConfig.userId), 4, type);
		} else {
			loading = false;
		}
		return loading;
	}
	
	/**
	 * Only actions 0 and 1, the product list types, map the screen width to a size. For example,
	 * width 720 gives "480x800". A width not listed, such as 600, and every other action keep the
	 * default dpi.
	 */
	static String sizeParam(int action) {
		String size = ApiUrls.getDefaultDpi();
		if (action == 0 || action == 1) {
			if (AppUtil.screenWidth == 320) {
				size = "240x320";
			} else if (AppUtil.screenWidth == 480) {
				size = "320x480";
			} else if (AppUtil.screenWidth == 540 || AppUtil.screenWidth == 640) {
				size = "320x480";
			} else if (AppUtil.screenWidth == 720 || AppUtil.screenWidth == 800) {
				size = "480x800";
			} else if (AppUtil.screenWidth == 1080) {
				size = "540x960";
			}
		}
		
		return size;
	}
	
	/**
	 * When the server reports success, the stored JSON and the in-memory id list for that type are
	 * cleared. The finished flag is set to true whatever the result, as long as decoding and
	 * parsing do not throw. If they do throw, the flag stays false and the saved ids remain for
	 * onResume to reload.
	 */
	static void parseDeleteResult(CollectionPageActivity activity, byte[] data, int type) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("coll delcids json = " + json);
			if (new JSONObject(json).getBoolean("result")) {
				// Type 4 is the product deletion sent by deleteProducts, and type 5 is the shop
				// deletion sent by deleteShops.
				if (type == 4) {
					AppUtil.saveDelIds(activity, "");
					activity.proIds = new ArrayList();
				} else if (type == 5) {
					AppUtil.saveDelShopIds(activity, "");
					activity.shopIds = new ArrayList();
				}
			}
			if (type == 4) {
				AppUtil.setProDeleteFinished(activity, true);
			} else if (type == 5) {
				AppUtil.setShopDeleteFinished(activity, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The JSON is saved before it is sent and the finished flag is cleared. This way, if no
	 * successful reply clears the stored ids, onResume reloads them and onPause sends them again.
	 */
	final void deleteProducts()
	{
		if (proIds.size() > 0) {
			String json = buildDeleteJson(proIds);
			Logger.log("collPage", "delProJson =" + json);
			AppUtil.saveDelIds(this, json);
			requestTask = new HttpRequestTask(this, workHandler, 1, 0);
			// The id JSON is URI-encoded because it contains brackets, quotes and commas.
			requestTask.request(ApiUrls.delProCollectUrl + "?id=" + android.net.Uri.encode(json), 4, 4);
			AppUtil.setProDeleteFinished(this, false);
		}
	}
	
	/**
	 * Shows only the product list, hiding the shop list and the tips layout.
	 */
	static void showProductList(CollectionPageActivity activity) {
		activity.proListView.setVisibility(View.VISIBLE);
		activity.shopListView.setVisibility(View.GONE);
		activity.shopChangesLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Works the same way as deleteProducts, but for shops, using request type 5 and the shop
	 * storage keys.
	 */
	final void deleteShops()
	{
		if (shopIds.size() > 0) {
			String json = buildDeleteJson(shopIds);
			Logger.log("lyb", "delShopJson =" + json);
			AppUtil.saveDelShopIds(this, json);
			requestTask = new HttpRequestTask(this, workHandler, 1, 0);
			requestTask.request(ApiUrls.delShopCollectUrl + "?id=" + android.net.Uri.encode(json), 4, 5);
			AppUtil.setShopDeleteFinished(this, false);
		}
	}
	
	/**
	 * Shows only the shop list, hiding the product list and the tips layout.
	 */
	static void showShopList(CollectionPageActivity activity) {
		activity.proListView.setVisibility(View.GONE);
		activity.shopListView.setVisibility(View.VISIBLE);
		activity.shopChangesLayout.setVisibility(View.GONE);
	}
	
	static void resetPendingOp(CollectionPageActivity activity) {
		activity.pendingOp = 4;
	}
	
	/**
	 * If the layout has not been looked up yet, neither the view nor progressShown changes.
	 */
	public final void showProgress()
	{
		if (progressLayout != null) {
			progressLayout.setVisibility(RelativeLayout.VISIBLE);
			progressShown = true;
		}
	}
	
	/**
	 * INVISIBLE keeps the layout's space. Clearing progressShown is what lets loadNextPage send
	 * the next request.
	 */
	public final void hideProgress()
	{
		if (progressLayout != null) {
			progressLayout.setVisibility(RelativeLayout.INVISIBLE);
			progressShown = false;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectionpage);
		
		titleView = (ICNTitleView)findViewById(R.id.titleview);
		titleView.setLeftClickListener(titleLeftListener);
		titleView.setRightClickListener(titleRightListener);
		
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		proListView = (LitviewNoFadingEdge)findViewById(R.id.listview_pro);
		shopListView = (LitviewNoFadingEdge)findViewById(R.id.listview_shop);
		proListView.setVisibility(View.VISIBLE);
		shopListView.setVisibility(View.GONE);
		contentLayout = (LinearLayout)findViewById(R.id.content);
		shopChangesLayout = (RelativeLayout)findViewById(R.id.linear_shopChanges);
		loginLayout = (LinearLayout)findViewById(R.id.linear_login);
		headerView = LayoutInflater.from(this).inflate(R.layout.listtop, null);
		proList = new ProductList();
		gantanhaoImage = (ImageView)findViewById(R.id.img_gantanhao);
		tipsText = (TextView)findViewById(R.id.textTips);
		loginButton = (Button)findViewById(R.id.login_btn);
		noLoginGantanImage = (ImageView)findViewById(R.id.img_noLoginGantan);
		radioView = (ICNRadioButtonView)findViewById(R.id.radioView);
		
		RadioButton proButton = radioView.getFirstRadioButton();
		RadioButton shopButton = radioView.getSecondRadioButton();
		RadioButton shopChanges = radioView.getThirdRadioButton();
		proButton.setOnClickListener(new CollectionRadioClickListener(this, ApiUrls.proCollectUrl, modeAll, modeAll));
		// The shop tab's listener gets modeProduct and modeShop, while the product tab's gets
		// modeAll twice.
		shopButton.setOnClickListener(new CollectionRadioClickListener(this, ApiUrls.shopCollectUrl, modeProduct, modeShop));
		shopChanges.setOnClickListener(new CollectionShopChangesListener(this));
		proListView.setOnScrollListener(new CollectionPageScrollListener(this, false));
		shopListView.setOnScrollListener(new CollectionPageScrollListener(this, true));
		
		// The thread must be started before getLooper is called, because HandlerThread's getLooper
		// waits for a started thread's looper.
		workThread = new LoggingHandlerThread("StrollPageActivity");
		workThread.start();
		workHandler = new CollectionWorkHandler(this, workThread.getLooper(), workThread);
		requestTask = new HttpRequestTask(this, workHandler, 1, 0);
	}
	
	/**
	 * unregisterReceiver throws if the receiver is not registered, so the failure is ignored.
	 * Registration happens again on every onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Logger.log("lyb", "collPage onPause");
		if (noticeReceiver != null) 
		{
			try 
			{
				this.unregisterReceiver(noticeReceiver);
			} 
			catch (Exception e) {}
		}
		// Pending deletions are sent every time the activity pauses, using workHandler.
		deleteProducts();	
		deleteShops();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (workThread != null) {
			// Quitting the looper ends the work thread, so messages sent to workHandler afterwards
			// are not delivered.
			workThread.getLooper().quit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		int background = 0;
		
		// 应用皮肤
		switch (AppConfig.backgroundStyle) 
		{
			case 0:
				background = this.getResources().getColor(R.color.skin_green);
				loginButton.setBackgroundResource(R.drawable.green_btn_round_0);
				break;
			case 1:
				background = this.getResources().getColor(R.color.skin_blue);
				loginButton.setBackgroundResource(R.drawable.blue_btn_round_0);
				break;
			case 2:
				background = this.getResources().getColor(R.color.skin_red);
				loginButton.setBackgroundResource(R.drawable.red_btn_round_0);
				break;
		}
		
		// A page event is recorded only when secondIndex is 1, 2 or 4.
		switch (radioView.secondIndex) 
		{
			case 1:	
				PointStatistics.getInstance().recordEventPage("3316", this, true);
				break;
			case 2:
				PointStatistics.getInstance().recordEventPage("3317", this, true);
				break;
			case 4:
				PointStatistics.getInstance().recordEventPage("3318", this, true);
				break;
		}
		
		titleView.applyTheme(background, 2);
		gantanhaoImage.setBackgroundColor(background);
		noLoginGantanImage.setBackgroundColor(background);
		// The four counts are summed and capped at 99 for the badge: for example, 80 plus 30 shows
		// 99. A total of 0 hides the badge.
		int count = AppUtil.getUnreadMessageCount(this) + AppUtil.getFriendCommentCount(this) + AppUtil.getReplyCommentCount(this) + AppUtil.getNoticeCount(this);
		if (count > 99) {
			count = 99;
		}
		if (count > 0) {
			titleView.setBadgeCount(count);
		} else {
			titleView.hideBadge();
		}
		
		//消息通知
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.new.noreadmsg");
		filter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
		filter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");
		registerReceiver(noticeReceiver, filter);
		
		// true为未登录状态，显示未登录界面，false显示正常界面
		if ((AppConfig.userId == -1) || AppConfig.userState != 1)
		{
			contentLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			loginButton.setOnClickListener(new CollectionLoginListener(this));
		}
		else 
		{
			contentLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			radioView.setColorTheme(background);
			
			// 未保存到服务器的id
			String proIdSave = AppUtil.getDelCids(this);
			String shopIdSave = AppUtil.getDelShopIds(this);
			
			// 检查是否有有未保存成功的id
			if (!proIdSave.equals("")) 
			{
				proIds = parseIdList(proIdSave);
				AppUtil.setProDeleteFinished(this, false);
			}
			
			if (!shopIdSave.equals("")) 
			{
				shopIds = parseIdList(shopIdSave);
				AppUtil.setShopDeleteFinished(this, false);
			}
			
			// 在onResume中获取当前标签的收藏列表
			if (tabIndex != 2) {
				String collUrl = "";
				int type = 0;
				proPage = 0;
				shopPage = 0;
				
				if (tabIndex == modeAll) {
					collUrl = ApiUrls.proCollectUrl;
					type = 0;
				} else if (tabIndex == modeProduct) {
					collUrl = ApiUrls.shopCollectUrl;
					type = 2;
				}
				
				requestTask = new HttpRequestTask(this, workHandler, 1, 0);
				requestTask.request(buildUrl(collUrl, sizeParam(type), 0, AppConfig.userId), 4, type);
			}
		}
	}
}
