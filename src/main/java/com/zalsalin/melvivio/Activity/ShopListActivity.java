/*
 * Shows a list of shops fetched from a server URL passed in the intent, either as a sortable list
 * or as a plain search-result list. onCreate reads the "actionUrl", "title" and "issearch" extras.
 * It starts a worker thread with a handler on its looper, then requests page 0 with search type 1
 * and response code 4. When onDataReceived gets code 4, it caches the raw bytes once per URL and
 * appends the parsed shops to shopData, which setupList hands to the adapter. onResume applies the
 * skin colour, and onDestroy quits the worker thread.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.ShopItem;
import com.zalsalin.melvivio.parser.ShopPageInfo;
import com.zalsalin.melvivio.ui.adapter.ShopAdapter;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNRadioButtonView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopListActivity extends Activity{
	private ICNTitleView titleView;
	LitviewNoFadingEdge listView;
	RelativeLayout progressLayout;
	ICNRadioButtonView radioView;
	ShopAdapter adapter;
	private LoggingHandlerThread workerThread;
	Context context;
	private String baseUrl;
	private String title;
	int pageSize;
	int totalCount;
	ShopPageInfo shopData;
	ShopListUiHandler uiHandler=new ShopListUiHandler(this);
	private Handler handler;
	HttpRequestTask loader;
	
	RelativeLayout noShopLayout;
	private ImageView warningIcon;
	ImageView headerBackground;
	LinearLayout footLoading;
	TextView noShopText;
	
	/**
	 * searchType starts at 1, the first of the three sort buttons, and pageIndex starts at 0; both
	 * are read by buildUrl.
	 */
	int searchType=1;
	int pageIndex=0;
	boolean isSearch=false;
	
	/**
	 * Only response code 4 is handled; other codes are ignored. The cache file is written only if
	 * it does not already exist, so a later response for the same URL is parsed but never
	 * overwrites the earlier cached copy.
	 */
	void onDataReceived(Message msg, int what){
		if(what==4){
			// cache the raw response under a file name derived from the request url
			String cacheFile=AppUtil.cacheDir+"/"+AppUtil.urlToFileName(msg.getData().getString("mUrl"));
			if(!AppUtil.fileExists(cacheFile)){
				AppUtil.writeFile(cacheFile,(byte[])msg.obj);
			}
			parseShopList((byte[])msg.obj);
		}
	}
	
	void showProgress(){
		if(progressLayout!=null){
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	void hideProgress(){
		if(progressLayout!=null){
			// INVISIBLE keeps the progress area's space in the layout, unlike hideFootLoading,
			// which uses GONE.
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The header view and the sort bar are shown only for non-search lists. The adapter receives
	 * the same shopData instance that parseShopList appends to, so later pages land in the object
	 * the list already shows.
	 */
	void setupList(){
		if(!isSearch){
			radioView.setVisibility(View.VISIBLE);
			headerBackground.setVisibility(View.VISIBLE);
			View header=LayoutInflater.from(this).inflate(R.layout.listtop, null);
			listView.addHeaderView(header);
		}
		adapter.setData(shopData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopItemClickListener(this));
		listView.setOnScrollListener(new ShopListScrollListener(this));
	}
	
	/**
	 * Ceiling division of totalCount by pageSize, with at least one page. For example, 45 and 20
	 * give 45/20+1 = 3, 40 and 20 give 2, and any totalCount up to pageSize gives 1.
	 */
	int getPageCount(){
		return totalCount>pageSize
				? totalCount%pageSize==0 ? totalCount/pageSize : totalCount/pageSize+1 : 1;
	}
	
	void hideFootLoading(){
		if(footLoading!=null){
			footLoading.setVisibility(View.GONE);
		}
	}
	
	void showFootLoading(){
		if(footLoading!=null){
			footLoading.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		this.setContentView(R.layout.shop_list_layout);
		baseUrl=getIntent().getStringExtra("actionUrl");
		title=getIntent().getStringExtra("title");
		isSearch=getIntent().getBooleanExtra("issearch",false);
		// With either extra missing, setup stops here: no views are looked up and nothing is
		// requested, so titleView and workerThread stay null, which onResume and onDestroy check
		// for.
		if(baseUrl==null||title==null)
			return;
		workerThread=new LoggingHandlerThread("ShopListActivity");
		workerThread.start();
		// The work handler is given the worker thread's looper, and the loader delivers its
		// results to that handler.
		handler=new ShopListWorkHandler(this, workerThread.getLooper(),workerThread);
		loader=new HttpRequestTask(context,handler,0);
		
		titleView=(ICNTitleView)findViewById(R.id.shopTitle);
		titleView.setLeftClickListener(new TitleBackListener(this));
		listView=(LitviewNoFadingEdge)findViewById(R.id.listview);
		progressLayout=(RelativeLayout)findViewById(R.id.rprogress);
		radioView=(ICNRadioButtonView)findViewById(R.id.radioView);
		noShopLayout=(RelativeLayout)findViewById(R.id.noShop);
		warningIcon=(ImageView)findViewById(R.id.gantanhao);
		headerBackground=(ImageView)findViewById(R.id.header_background);
		footLoading=(LinearLayout)findViewById(R.id.foot_loading);
		noShopText=(TextView)findViewById(R.id.text_noshop);
		
		adapter=new ShopAdapter(context);
		shopData=new ShopPageInfo();
		
		RadioButton synthesis=radioView.getFirstRadioButton();
		RadioButton sale=radioView.getSecondRadioButton();
		RadioButton temai=radioView.getThirdRadioButton();
		
		// The three sort buttons map to search types 1, 2 and 3, in that order.
		synthesis.setOnClickListener(new ShopSortClickListener(this, 1));
		sale.setOnClickListener(new ShopSortClickListener(this, 2));
		temai.setOnClickListener(new ShopSortClickListener(this, 3));
		
		loader.request(buildUrl(searchType),4,0);
		titleView.setTitle(title);
	}
	/**
	 * Adds oid, then pi, then searchType (searchType only when not searching); the parameter
	 * shadows the field. Example: "base/list" becomes "base/list?oid=U&pi=0&searchType=1";
	 * "base/list?" becomes "base/list?oid=U..."; "base/list?a=1" becomes "base/list?a=1&oid=U...".
	 */
	public final String buildUrl(int searchType){
		String url=baseUrl;
		if(baseUrl.indexOf("?")==-1){
			url=url+"?oid="+AppConfig.userId;
		}
		else {
			if(baseUrl.indexOf("=")==-1){
				url=url+"oid="+AppConfig.userId;
			}else{
				url=url+"&oid="+AppConfig.userId;
			}
		}
		if(isSearch){
			url=url+"&pi="+pageIndex;
		}
		else {
			url=url+"&pi="+pageIndex+"&searchType="+searchType;
		}
		return url;
	}
	/**
	 * Decodes the bytes as UTF-8 and passes them through AppUtil.decodeResponse. It returns early
	 * on null, on text of two characters or fewer such as "{}", or on a missing "result". Each
	 * optional field has its own try, so a missing or non-numeric value leaves its default and
	 * parsing continues.
	 */
	private void parseShopList(byte[] data){
		boolean result=false;
		try {
			String dataStr=new String(data,"UTF-8");
			String decryptStr=AppUtil.decodeResponse(dataStr);
			Logger.log("ShopListActivity", "json = " + decryptStr);
			if(decryptStr==null||decryptStr.length()<=2)
				return;
			JSONObject json=new JSONObject(decryptStr);
			try {
				result=json.getBoolean("result");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if(result){
				try {
					pageSize=Integer.parseInt(json.getString("pagesize"));
					shopData.setPageSize(pageSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					totalCount=Integer.parseInt(json.getString("totalCount"));
					shopData.setTotalCount(totalCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					shopData.setShopLogo(json.getString("shopLogo"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					shopData.setShopHome(json.getString("shopHome"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONArray shopArray=json.getJSONArray("shops");
				for (int i = 0; shopArray!=null&&i < shopArray.length(); i++) {
					ShopItem shopItem=new ShopItem();
					JSONObject shopObj=shopArray.getJSONObject(i);
					try {
						shopItem.setPicPath(shopObj.getString("picPath"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {	
						shopItem.setShopId(shopObj.getString("shopId"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						shopItem.setShopName(shopObj.getString("shopName"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						shopItem.setShopCredit(shopObj.getString("shopCredit"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						shopItem.setSameCity(Integer.parseInt(shopObj.getString("sameCity")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						shopItem.setShopType(Integer.parseInt(shopObj.getString("shopType")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Items are appended even when some of their fields failed, and are never
					// cleared here, so successive pages accumulate.
					shopData.getShops().add(shopItem);
				}
			}
		} catch (Exception e) {
			// A missing "shops" array, malformed JSON or a bad array element ends parsing here
			// with a log line; items appended before the failure stay in shopData.
			Logger.log("ShopListActivity", "yichangle");
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(titleView==null)
			return;
		// skinId stays 0 for any backgroundStyle other than 0, 1 or 2.
		int skinId=0;
		switch(AppConfig.backgroundStyle){
		case 0:skinId=this.getResources().getColor(R.color.skin_green);break;
		case 1:skinId=this.getResources().getColor(R.color.skin_blue);break;
		case 2:skinId=this.getResources().getColor(R.color.skin_red);break;
		}
		titleView.applyTheme(skinId, 2);
		radioView.setColorTheme(skinId);
		warningIcon.setBackgroundColor(skinId);
		// A statistics page event is recorded only when secondIndex is 1, 2 or 4.
		switch(radioView.secondIndex){
		case 1:
			PointStatistics.getInstance().recordEventPage("3302",this,true);
			break;
		case 2:
			PointStatistics.getInstance().recordEventPage("3303",this,true);
			break;					
		case 4:
			PointStatistics.getInstance().recordEventPage("3304",this,true);
			break;	
		}
	}

	@Override
	protected void onDestroy() {
		if (workerThread != null) {
			workerThread.quit();
		}
		super.onDestroy();
	}
}
