/*
 * Shows one shop's header details and its product list, loaded from a URL passed in the launching
 * intent as "shopHome". onCreate binds the header views, starts a LoggingHandlerThread and sends
 * the first request through HttpRequestTask, with a handler that runs on that thread.
 * handleResponse caches the body of any response with status 4 to a file. It then either parses
 * the body into shopInfo and productList, or posts 100 or 200 to the UI handler when the
 * response's "result" flag is true. showShopInfo copies shopInfo into the header, picking arrows
 * and colours for each score trend and icons for the shop's credit or type; onNewIntent reloads
 * with a new category, and onDestroy stops the worker thread.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.ProductInfo;
import com.zalsalin.melvivio.parser.ShopInfo;
import com.zalsalin.melvivio.ui.adapter.ShopProductAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.AsyncImageLoader;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNBottomMenuView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.stickylistview.ScrollToTopListener;
import com.zalsalin.melvivio.view.stickylistview.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for a single shop; implements ScrollToTopListener so the sticky list can ask it to scroll
 * back to the first product row.
 */
public class ShopDetailsActivity extends Activity implements ScrollToTopListener{
	Context context;
	private ICNTitleView titleView;
	StickyListHeadersListView listView;
	ShopProductAdapter shopProductAdapter;
	/**
	 * Created in onCreate with workerHandler, or in onNewIntent with the UI handler when onCreate
	 * did not create one.
	 */
	HttpRequestTask dataLoader;
	RelativeLayout progressLayout;
	/**
	 * Prefix from the "shopHome" extra that buildUrl appends query parameters to; when it is null,
	 * onCreate starts no load.
	 */
	private String shopHome;
	/**
	 * Filled field by field by parseShopJson and read by showShopInfo and getPageCount; it stays
	 * null when the activity starts without shopHome.
	 */
	ShopInfo shopInfo;
	/**
	 * Untyped list of ProductInfo; parseShopJson appends to it and onNewIntent replaces it with a
	 * fresh list.
	 */
	ArrayList productList;
	private LayoutInflater inflater;
	private View headerView;
	ShopHeaderHolder headerHolder;
	ICNBottomMenuView bottomMenu;
	private String shopId;
	/**
	 * Background thread whose looper runs workerHandler; it is quit in onDestroy.
	 */
	private LoggingHandlerThread looperThread;

	private Handler workerHandler;
	LinearLayout footLoading ;
	LinearLayout headView ;
	AsyncImageLoader imageLoader;

	/**
	 * Passed to buildUrl as its argument, so it ends up in the searchType parameter; the page
	 * number sent as "pi" comes from pageIndex.
	 */
	int firstPage = 1;
	int pageIndex = 0;
	/**
	 * Sent as categoryId until onNewIntent supplies another value.
	 */
	String categoryId = "-1";
	/**
	 * Copy of shopInfo's isLike flag from the last successful parse.
	 */
	boolean isLiked = false;

	/**
	 * Receives the 100 and 200 messages from handleResponse, and serves as the callback handler
	 * for a loader created in onNewIntent.
	 */
	Handler handler = new ShopDetailsHandler(this);

	/**
	 * Returns -2 for null, -1 for a value starting with '-', 0 when no digit
	 * other than '0' is present and 1 otherwise.
	 */
	private static int scoreSign(String paramString)
	{
		String regExp;

		boolean isPositive = false;

		if(paramString == null)
		{
			return -2;
		} else
		{
			// Only a minus at index 0 counts as negative, so "-1.2%" returns -1 here while "5-3"
			// goes on to the digit check.
			if(paramString.indexOf("-", 0) != 0)
			{
				if(paramString == null)
				{
					regExp = null;
				} else
				{
					// Every non-digit is stripped, including '.', '%' and any '-' not at the
					// start: "0.00%" becomes "000" and "2.5%" becomes "25".
					Pattern pattern = Pattern.compile("[^0-9]");
					Matcher matcher = pattern.matcher(paramString);
					regExp = (matcher.replaceAll("")).trim();
				}

				if(regExp != null)
				{
					char[] strChar = regExp.toCharArray();
					char[] aichar = strChar;
					int j = aichar.length;
					// Any digit other than '0' sets isPositive, so "25" returns 1 and "000"
					// returns 0; a string with no digits at all, such as "N/A" or "", also returns
					// 0.
					for(int k = 0; k < j; k++)
					{
						if(!(aichar[k] == '0'))
						{
							isPositive = true;
							break;
						}
					}
				}

				if(!isPositive)
					return 0;
			} else
			{
				return -1;
			}
			return 1;
		}

	}

	/**
	 * Shows the full-screen progress overlay, and does nothing if progressLayout has not been
	 * looked up.
	 */
	static void showProgress(ShopDetailsActivity activity) {
		if (activity.progressLayout != null) {
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the body bytes from msg.obj and the request URL from the "mUrl" entry of the message
	 * data; any status other than 4 is ignored. Request types 2 and 3 only post 100 or 200 to the
	 * UI handler, and only when isResultOk is true. Every other type parses the body into shopInfo
	 * and productList on whichever thread calls this method, and parseShopJson itself posts
	 * nothing.
	 */
	static void handleResponse(ShopDetailsActivity activity, Message msg, int requestType, int status) {
		if (status == 4) {
			// cache the raw response under a file named after the request url
			if (!AppUtil.fileExists(AppUtil.cacheDir + "/" + AppUtil.urlToFileName(msg.getData().getString("mUrl")))) {
				AppUtil.writeFile(AppUtil.cacheDir + "/" + AppUtil.urlToFileName(msg.getData().getString("mUrl")),
						(byte[]) msg.obj);
			}
			if (requestType == 2) {
				if (isResultOk((byte[]) msg.obj)) {
					activity.handler.sendEmptyMessage(100);
				}
			} else if (requestType == 3) {
				if (isResultOk((byte[]) msg.obj)) {
					activity.handler.sendEmptyMessage(200);
				}
			} else {
				activity.parseShopJson((byte[]) msg.obj);
			}
		}
	}

	/**
	 * Decodes the bytes as UTF-8, passes them through AppUtil.decodeResponse and returns the
	 * "result" boolean. It returns false when the decoded text has two characters or fewer, such
	 * as "{}", when "result" is missing or not a boolean, or when decoding or parsing throws.
	 */
	private static boolean isResultOk(byte[] result) {
		try {
			String jsonString = new String(result, "UTF-8");
			jsonString = AppUtil.decodeResponse(jsonString);
			Logger.log("ShopDetailsActivity", "json = " + jsonString);

			JSONObject object;
			try {
				boolean isResultOk = false;

				if (jsonString!= null && jsonString.length() > 2){
					object = new JSONObject(jsonString);
					try{
					isResultOk = object.getBoolean("result");
					}catch(Exception e){
						e.printStackTrace();
					}

					return isResultOk;
				} else {
					return false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return false;
	}

	/**
	 * Removes every '-' anywhere in the string, so "-3.5%" becomes "3.5%"; null stays null.
	 * showShopInfo uses it to show only the size of a drop next to the down arrow.
	 */
	private static String removeMinus(String str){
		if(str==null){
			return null;
		}
		String pattern="[-]";
		str = str.replaceAll(pattern, "");
		return str;
	}

	/**
	 * Stores 0 under "position" in the "user_info" preferences before finishing; commit writes
	 * synchronously, so the value is saved by the time finish is called.
	 */
	final void resetAndFinish(){
		Editor edit = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		edit.putLong("position", 0);
		edit.commit();
		finish();
	}

	/**
	 * Uses INVISIBLE, so the overlay keeps its layout space, whereas hideFootLoading uses GONE.
	 */
	static void hideProgress(ShopDetailsActivity activity) {
		if (activity.progressLayout != null) {
			activity.progressLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns with nothing changed when the decoded text has two characters or fewer or "result"
	 * is not true. Each shop field sits in its own try, so a missing or mistyped key leaves only
	 * that field unset. A missing "product" array makes getJSONArray throw; the outer catch just
	 * logs, and the shop fields set before it are kept. Products are appended and never cleared
	 * here, so repeated parses add up until onNewIntent swaps in a new list.
	 */
	private void parseShopJson(byte[] result) {

		JSONObject object;
		try {
			String jsonString = new String(result, "UTF-8");
			jsonString = AppUtil.decodeResponse(jsonString);
			Logger.log("ShopDetailsActivity", "json = " + jsonString);
			boolean isResultOk = false;

			if (jsonString!= null && jsonString.length() > 2){
				object = new JSONObject(jsonString);
				try{
					isResultOk = object.getBoolean("result");
				}catch(Exception e){
					e.printStackTrace();
				}

				if (!isResultOk) {
					return;
				}
			} else {
				return;
			}

			try {
				shopInfo.setPageSize(object.getString("pagesize"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setTotalCount(object.getString("totalcount"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setServiceScore(object.getString("serviceScore"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setItemScorePercent(object.getString("itemScorePercent"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setServiceScorePercent(object.getString("serviceScorePercent"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setItemScore(object.getString("itemScore"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setPicPath(object.getString("picPath"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setDeliveryScorePercent(object.getString("deliveryScorePercent"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setShopAddress(object.getString("shopAddress"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setShopId(object.getString("shopId"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setShopName(object.getString("shopName"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setSmallImage(object.getString("smallImage"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setProPage(object.getString("propage"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setGoodComtNum(object.getString("goodComtNum"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setShopCredit(object.getString("shopCredit"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				shopInfo.setCollectNum(object.getString("collectNum"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setDeliveryScore(object.getString("deliveryScore"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setLike(object.getBoolean("isLike"));
				// When "isLike" is missing or not a boolean, both the stored flag and isLiked keep
				// their earlier values.
				isLiked = shopInfo.isLike();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setConsultUrl(object.getString("consultURL"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setShopShareUrl(object.getString("shopShareURL"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				shopInfo.setStoreDesc(object.getString("storeDesc"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// shopType arrives as a string; a non-numeric value throws and leaves the stored
				// type unchanged.
				shopInfo.setShopType(Integer.parseInt(object.getString("shopType")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			JSONArray array = object.getJSONArray("product");
			if(array != null){
				for(int i=0; i < array.length(); i++){
					// Each product gets only its price, playable flag and cid; any other keys in
					// the product object are ignored.
					ProductInfo product2 = new ProductInfo();
					JSONObject object2 = array.getJSONObject(i);
					try {
						product2.setPrice(object2.getString("proprice"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						product2.setPlayable(object2.getBoolean("playable"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						product2.setCid(object2.getString("cid"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					productList.add(product2);
				}
			}

		} catch (Exception e) {
		 Logger.log("ShopDetailsActivity", "yichangle");
		}


	}

	/**
	 * Copies shopInfo into the header views. Each score percentage goes through scoreSign: -1
	 * gives a down arrow, the text without its minus and green; 0 gives the equals icon and blue;
	 * anything else, including -2 for null, gives an up arrow and red. For example "-0.8%" is
	 * shown as "0.8%" with the down arrow.
	 */
	static void showShopInfo(ShopDetailsActivity activity) {
		// The tag records which picture path the cover was asked to show; the callback receives
		// the same view and path.
		activity.headerHolder.cover.setTag(activity.shopInfo.getPicPath());
		String picPath = activity.shopInfo.getPicPath();
		ImageView cover = activity.headerHolder.cover;
		Drawable drawable = activity.imageLoader.loadDrawable(picPath, new CoverImageCallback(activity, cover, picPath));
		// A drawable that comes back at once is used directly; otherwise the cover gets a white
		// background.
		if (drawable != null) {
			cover.setBackgroundDrawable(drawable);
		} else {
			cover.setBackgroundResource(R.color.white);
		}
		activity.headerHolder.shopName.setText(activity.shopInfo.getShopName());
		activity.headerHolder.shopAddress.setText(activity.shopInfo.getShopAddress());
		activity.headerHolder.goodRate.setText(activity.shopInfo.getGoodComtNum());
		activity.headerHolder.collectCount.setText(activity.shopInfo.getCollectNum());
		activity.headerHolder.descScore.setText(activity.shopInfo.getItemScore());
		activity.headerHolder.serviceScore.setText(activity.shopInfo.getServiceScore());
		activity.headerHolder.deliveryScore.setText(activity.shopInfo.getDeliveryScore());
		activity.headerHolder.descPercent.setText(activity.shopInfo.getItemScorePercent());
		activity.headerHolder.servicePercent.setText(activity.shopInfo.getServiceScorePercent());
		activity.headerHolder.deliveryPercent.setText(activity.shopInfo.getDeliveryScorePercent());
		if (scoreSign(activity.shopInfo.getItemScorePercent()) == -1) {
			activity.headerHolder.descArrow.setImageResource(R.drawable.down);
			activity.headerHolder.descPercent.setText(removeMinus(activity.shopInfo.getItemScorePercent()));
			activity.headerHolder.descPercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_green));
		} else if (scoreSign(activity.shopInfo.getItemScorePercent()) == 0) {
			activity.headerHolder.descArrow.setImageResource(R.drawable.dengyu);
			activity.headerHolder.descPercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_blue));
		} else {
			activity.headerHolder.descArrow.setImageResource(R.drawable.up);
			activity.headerHolder.descPercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_red));
		}
		if (scoreSign(activity.shopInfo.getServiceScorePercent()) == -1) {
			activity.headerHolder.serviceArrow.setImageResource(R.drawable.down);
			activity.headerHolder.servicePercent.setText(removeMinus(activity.shopInfo.getServiceScorePercent()));
			activity.headerHolder.servicePercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_green));
		} else if (scoreSign(activity.shopInfo.getServiceScorePercent()) == 0) {
			activity.headerHolder.serviceArrow.setImageResource(R.drawable.dengyu);
			activity.headerHolder.servicePercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_blue));
		} else {
			activity.headerHolder.serviceArrow.setImageResource(R.drawable.up);
			activity.headerHolder.servicePercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_red));
		}
		if (scoreSign(activity.shopInfo.getDeliveryScorePercent()) == -1) {
			activity.headerHolder.deliveryArrow.setImageResource(R.drawable.down);
			activity.headerHolder.deliveryPercent.setText(removeMinus(activity.shopInfo.getDeliveryScorePercent()));
			activity.headerHolder.deliveryPercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_green));
		} else if (scoreSign(activity.shopInfo.getDeliveryScorePercent()) == 0) {
			activity.headerHolder.deliveryArrow.setImageResource(R.drawable.dengyu);
			activity.headerHolder.deliveryPercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_blue));
		} else {
			activity.headerHolder.deliveryArrow.setImageResource(R.drawable.up);
			activity.headerHolder.deliveryPercent.setTextColor(activity.getResources().getColor(R.color.btn_clr_red));
		}
		// The whole credit section is skipped when shopCredit is null or empty.
		if (activity.shopInfo.getShopCredit() != null && !"".equals(activity.shopInfo.getShopCredit())) {
			int shopType = activity.shopInfo.getShopType();
			// For type 0 the credit string needs at least three characters: the first picks the
			// icon set and the third how many icons to add. For example "3x4" adds four
			// R.drawable.languan icons at 12x12 dp, and levels 1 and 2 use 11x10 dp. A level
			// outside 1–4 adds none. Each case returns, so the logo code below is not reached, and
			// these icons are added without clearing creditLayout first.
			if (shopType == 0) {
				// credit is given as "<level>?<count>": level picks the icon, count how many to show
				int creditLevel = Character.getNumericValue(activity.shopInfo.getShopCredit().charAt(0));
				int iconCount = Character.getNumericValue(activity.shopInfo.getShopCredit().charAt(2));
				ArrayList list = new ArrayList<>();
				for (int i = 0; i < iconCount; i++) {
					list.add(new ImageView(activity.context));
				}
				switch (creditLevel) {
				case 1:
					for (int i = 0; i < iconCount; i++) {
						activity.headerHolder.creditLayout.addView((View) list.get(i));
						((ImageView) list.get(i)).getLayoutParams().width = AppUtil.dipToPx(activity.context, 11.0F);
						((ImageView) list.get(i)).getLayoutParams().height = AppUtil.dipToPx(activity.context, 10.0F);
						((ImageView) list.get(i)).setImageResource(R.drawable.hongxin);
					}
					return;
				case 2:
					for (int i = 0; i < iconCount; i++) {
						activity.headerHolder.creditLayout.addView((View) list.get(i));
						((ImageView) list.get(i)).getLayoutParams().width = AppUtil.dipToPx(activity.context, 11.0F);
						((ImageView) list.get(i)).getLayoutParams().height = AppUtil.dipToPx(activity.context, 10.0F);
						((ImageView) list.get(i)).setImageResource(R.drawable.zuanshi);
					}
					return;
				case 3:
					for (int i = 0; i < iconCount; i++) {
						activity.headerHolder.creditLayout.addView((View) list.get(i));
						((ImageView) list.get(i)).getLayoutParams().width = AppUtil.dipToPx(activity, 12.0F);
						((ImageView) list.get(i)).getLayoutParams().height = AppUtil.dipToPx(activity, 12.0F);
						((ImageView) list.get(i)).setImageResource(R.drawable.languan);
					}
					return;
				case 4:
					for (int i = 0; i < iconCount; i++) {
						activity.headerHolder.creditLayout.addView((View) list.get(i));
						((ImageView) list.get(i)).getLayoutParams().width = AppUtil.dipToPx(activity, 12.0F);
						((ImageView) list.get(i)).getLayoutParams().height = AppUtil.dipToPx(activity, 12.0F);
						((ImageView) list.get(i)).setImageResource(R.drawable.huangguan);
					}
					return;
				default:
					return;
				}
			}
			// Other shop types replace the layout's contents with a single logo view; a type
			// outside 1–5 leaves that view without an image.
			ImageView view = new ImageView(activity.context);
			activity.headerHolder.creditLayout.removeAllViews();
			activity.headerHolder.creditLayout.addView(view);
			switch (shopType) {
			case 1:
				view.setImageResource(R.drawable.tianmao);
				break;
			case 2:
				view.setImageResource(R.drawable.dangdang);
				break;
			case 3:
				view.setImageResource(R.drawable.yamaxun);
				break;
			case 4:
				view.setImageResource(R.drawable.jingdong);
				break;
			case 5:
				view.setImageResource(R.drawable.yihaodian);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Ceiling division of totalCount by pageSize, with a minimum of 1: 45 over 20 gives 3, 40 over
	 * 20 gives 2 and 10 over 20 gives 1. It returns 0 when either value is null, and non-numeric
	 * text throws NumberFormatException.
	 */
	static int getPageCount(ShopDetailsActivity activity) {
		int pageCount;
		if (activity.shopInfo.getTotalCount() != null && activity.shopInfo.getPageSize() != null) {
			int totalCount = Integer.parseInt(activity.shopInfo.getTotalCount());
			int pageSize = Integer.parseInt(activity.shopInfo.getPageSize());
			pageCount = totalCount > pageSize ? totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1 : 1;
		} else {
			pageCount = 0;
		}
		return pageCount;
	}

	/**
	 * Uses GONE, so the footer loading row gives up its space in the layout.
	 */
	static void hideFootLoading(ShopDetailsActivity activity) {
		if (activity.footLoading != null) {
			activity.footLoading.setVisibility(View.GONE);
		}
	}

	static void showFootLoading(ShopDetailsActivity activity) {
		if (activity.footLoading != null) {
			activity.footLoading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The type argument becomes searchType and the current pageIndex becomes pi. For example,
	 * pageIndex 0, type 1 and categoryId "-1" give shopHome + "&dpi=" + the dpi +
	 * "&pi=0&searchType=1&categoryId=-1".
	 */
	public final String buildUrl(int type){
		return shopHome
				+ "&dpi="
				+ ApiUrls.getDpi()
				+ "&pi=" + pageIndex
				+ "&searchType=" + type
				+ "&categoryId=" +categoryId;
	}

	/**
	 * Scrolls to the first row after the header views, using the negative top padding as its
	 * offset; below API 11 it does nothing.
	 */
	@Override
	public final void scrollListToTop() {
		//scroll the list to top
				if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
					listView.smoothScrollToPositionFromTop(listView.getHeaderViewsCount(), -listView.getPaddingTop());
				}
	}

	/**
	 * Views and listeners are set up every time, but shopInfo, productList, the worker thread and
	 * the loader are created only when the intent carries shopHome.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.shopdetails_layout);

		inflater = LayoutInflater.from(this);
		headerHolder = new ShopHeaderHolder(this);
		imageLoader = new AsyncImageLoader(context);

		headerView = inflater.inflate(R.layout.stick_list_header_item, null);
		headView = (LinearLayout) headerView.findViewById(R.id.headView);

		/* 替换成自定义的标题 */
		titleView = (ICNTitleView) findViewById(R.id.shopDetailsTitle);
		titleView.showTitle();
		listView = (StickyListHeadersListView) findViewById(R.id.listview);

		listView.addHeaderView(headerView);

		headerHolder.cover = (ImageView) headerView.findViewById(R.id.cover);
		headerHolder.shopName = (TextView) headerView.findViewById(R.id.shop);
		headerHolder.shopAddress = (TextView) headerView.findViewById(R.id.shopAddress);
		headerHolder.goodRate = (TextView) headerView.findViewById(R.id.haopinglv);
		headerHolder.collectCount = (TextView) headerView.findViewById(R.id.shoucangshu);
		headerHolder.descScore = (TextView) headerView.findViewById(R.id.miaoshuxiangfu);
		headerHolder.serviceScore = (TextView) headerView.findViewById(R.id.fuwutaidu);
		headerHolder.deliveryScore = (TextView) headerView.findViewById(R.id.fahuosudu);
		headerHolder.descArrow = (ImageView) headerView.findViewById(R.id.imageView1);
		headerHolder.serviceArrow = (ImageView) headerView.findViewById(R.id.imageView2);
		headerHolder.deliveryArrow = (ImageView) headerView.findViewById(R.id.imageView3);
		headerHolder.descPercent = (TextView) headerView.findViewById(R.id.percent1);
		headerHolder.servicePercent = (TextView) headerView.findViewById(R.id.percent2);
		headerHolder.deliveryPercent = (TextView) headerView.findViewById(R.id.percent3);
		headerHolder.creditLayout = (LinearLayout) headerView.findViewById(R.id.shopCredit);
		


		listView.setScrollToTopListener(this);
		listView.setOnScrollListener(new ShopProductsScrollListener(this));
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		footLoading = (LinearLayout) findViewById(R.id.foot_loading);

		titleView.setLeftClickListener(new ShopDetailsBackListener(this));

		titleView.setRightClickListener(new ShopFilterClickListener(this));

		bottomMenu = (ICNBottomMenuView)findViewById(R.id.menuView);
		bottomMenu.getThirdIcon().setVisibility(View.GONE);
		bottomMenu.getFirstIcon().setBackgroundResource(R.drawable.sharebtn_0);
		bottomMenu.getFirstIcon().setOnClickListener(new ShopShareClickListener(this));
		bottomMenu.getSecondIcon().setOnClickListener(new ShopConsultClickListener(this));


		shopHome = getIntent().getStringExtra("shopHome");
		try {
			// shopId may be null here; onResume copes with that through its catch.
			shopId = getIntent().getStringExtra("shopId");

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (shopHome != null) {

			shopInfo = new ShopInfo();
			productList = new ArrayList();

			// The thread is started before its looper is requested for workerHandler.
			looperThread = new LoggingHandlerThread("ShopDetailsActivity");

			looperThread.start();

			// Responses for the first load go to a handler on the LoggingHandlerThread, not to the UI
			// handler.
			workerHandler = new LoaderHandler(this, looperThread.getLooper(), looperThread);

			dataLoader = new HttpRequestTask(context, workerHandler, 1, 0);

			shopProductAdapter = new ShopProductAdapter(context);

			// The first request is sent with pi set to pageIndex, 0, and searchType set to
			// firstPage, 1.
			dataLoader.request(buildUrl(firstPage),4, 0);

		}


	}

	/**
	 * The back key clears the saved position and finishes, then the event still goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resetAndFinish();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Reloads only when both the shopId and categoryId extras are present, resetting pageIndex and
	 * replacing productList. shopHome and shopInfo from the earlier load are reused. If onCreate
	 * made no loader, the new one reports to the UI handler instead of a worker thread.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		shopId = intent.getStringExtra("shopId");
		categoryId = intent.getStringExtra("categoryId");
		if (shopId != null && categoryId != null) {
			pageIndex = 0;
			productList = new ArrayList();
			if (dataLoader == null) {
				dataLoader = new HttpRequestTask(context, handler, 1, 0);

			}
			dataLoader.request(buildUrl(firstPage),4, 1);
		}

	}

	/**
	 * backgroundStyle 0, 1 or 2 picks green, blue or red; any other value leaves the colour at 0.
	 * The page event needs shopId as a long; a null or non-numeric shopId makes parseLong throw,
	 * and the catch lets the resume finish without recording the event.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		int x = 0;
		switch (AppConfig.backgroundStyle) {
		case 0:
			x = context.getResources().getColor(R.color.skin_green);
			break;
		case 1:
			x = context.getResources().getColor(R.color.skin_blue);
			break;
		case 2:
			x = context.getResources().getColor(R.color.skin_red);
			break;
		}
		titleView.applyTheme(x, 0);
		bottomMenu.setContainerColor(x);
		try {
			PointStatistics.getInstance().recordEventPageValue("3305",this, Long.parseLong(shopId), true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * looperThread is null when the activity started without shopHome; otherwise quitting it stops
	 * the worker thread's looper.
	 */
	@Override
	protected void onDestroy() {
		if (looperThread != null) {
			looperThread.quit();
		}
		super.onDestroy();
	}



}
