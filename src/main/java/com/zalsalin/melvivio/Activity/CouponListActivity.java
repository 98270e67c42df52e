/*
 * Shows a paged list of coupons near the user's location. onCreate wires the views and starts a
 * worker thread whose handler is given to an HttpRequestTask. It also starts the location client
 * with locationListener registered. convertLocation writes the latitude and longitude fields, and
 * buildCouponUrl combines coordinates with scopeType and pageIndex into the request URL. Responses
 * reach handleResponse, which caches the raw bytes and lets parseResponse append GroupBuyItem
 * objects to coupons and update totalCount and pageSize, from which getPageCount derives the page
 * count.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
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

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.GroupBuyItem;
import com.zalsalin.melvivio.ui.adapter.CouponAdapter;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListActivity extends Activity  {
	private ICNTitleView titleView;
	private LoggingHandlerThread workerThread;
	private Handler workerHandler;
	private LinearLayout locationLayout;
	TextView addressText;
	ImageView signImage;
	LinearLayout progressBar;
	Context context;
	RelativeLayout progressLayout;
	HttpRequestTask asyncLoader;
	LitviewNoFadingEdge listView;
	CouponAdapter couponAdapter ;
	ICNRadioButtonView radioView;
	/**
	 * Shared result list created in onCreate: parseResponse only ever appends to it, and
	 * showCouponList hands the same list to couponAdapter.
	 */
	ArrayList coupons;
	RelativeLayout noCouponLayout;
	private ImageView warningImage;

	/**
	 * Written by convertLocation and passed by showCouponList to the adapter; buildCouponUrl uses
	 * its own parameters of the same names instead.
	 */
	double latitude, longitude;
	String city = null;
	LocationClient locationClient;
	/**
	 * Sent as the scopeType query parameter; it starts at 1, and the three radio buttons are given
	 * listeners built with 1, 2 and 3.
	 */
	int scopeType = 1;
	LinearLayout footLoading;
	private ImageView bottomLine;
	
	/**
	 * Puts the location bar into its waiting state; showLocated undoes the two visibility changes.
	 */
	final void showLocating() {
		addressText.setText(R.string.locationing);
		signImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public LocationListener locationListener = new LocationListener(this);
	
	int totalCount; // 总的条数
	/**
	 * Sent as the pi parameter, so the first request asks for page 0.
	 */
	int pageIndex = 0;
	int pageSize;
	
	Handler responseHandler = new ResponseHandler(this);
	
	void showProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	// 百度坐标转换为火星坐标
	void convertLocation(double lat, double lng) {
		// Removes fixed offsets, then adjusts the polar radius z and angle theta by small sine and
		// cosine terms and converts back to Cartesian form; the result overwrites the latitude and
		// longitude fields rather than being returned.
		double x = lng - 0.0065;
		double y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 2e-05 * Math.sin(52.35987755982988 * y);
		double theta = Math.atan2(y, x) - Math.cos(x * 52.35987755982988) * 3e-06;
		latitude = Math.sin(theta) * z;
		longitude = Math.cos(theta) * z;
	}
	
	/**
	 * Only type 4 is handled, and any other type is ignored. The body is written to a cache file
	 * named from the "mUrl" entry only when that file does not exist yet, so an earlier cached
	 * copy is kept, and parsing runs either way.
	 */
	void handleResponse(Message message, int type) {
		if (type == 4) {
			String path = AppUtil.cacheDir + "/" + AppUtil.urlToFileName(message.getData().getString("mUrl"));
			if (!AppUtil.fileExists(path)) {
				AppUtil.writeFile(path, (byte[]) message.obj);
			}
			parseResponse((byte[]) message.obj);
		}
	}
	
	/**
	 * Decodes the bytes as UTF-8, passes the text through AppUtil.decodeResponse, and skips any
	 * result of two characters or fewer, such as "{}". Nothing is added unless "result" is true,
	 * and a missing or non-boolean result leaves res false.
	 */
	final void parseResponse(byte[] content) {
		String json = null;
		try {
			json = new String(content, "UTF-8");
			json = AppUtil.decodeResponse(json);
			 Logger.log("CouponListActivity", "json======" + json);
			if (json != null && json.length() > 2) {
				JSONObject rootJson = new JSONObject(json);
				boolean res = false;
				
				try {
					res = rootJson.getBoolean("result");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (res) {
					try {
						// totalcount and pagesize arrive as strings; if either is absent or not an
						// integer, the field keeps its previous value.
						totalCount = Integer.parseInt(rootJson.getString("totalcount"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						pageSize = Integer.parseInt(rootJson.getString("pagesize"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Logger.log("CouponListActivity", "totalCount=" + totalCount);
					Logger.log("CouponListActivity", "pageSize=" + pageSize);
					 
					
					// Each array element becomes one GroupBuyItem. Every property is read in its
					// own try block, so a missing or malformed property stays unset while the item
					// is still appended. An error outside those blocks ends the loop through the
					// outer catch, and items already added remain in coupons.
					JSONArray datesJson = rootJson.getJSONArray("datas1");
					if (datesJson != null) {
						for (int i = 0; i < datesJson.length(); i++) {
							GroupBuyItem couponItem = new GroupBuyItem();
							JSONObject itemJson = datesJson.getJSONObject(i);

							try {
								couponItem.setSalesPrice(itemJson.getString("salesPrice"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								couponItem.setDistance(itemJson.getString("distance"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								couponItem.setPrice(itemJson.getString("price"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								couponItem.setShopId(Long.parseLong(itemJson.getString("shopId")));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								couponItem.setDesc(itemJson.getString("deal_desc"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								couponItem.setPicUrl(itemJson.getString("smallImage"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								couponItem.setTitle(itemJson.getString("deal_title"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								couponItem.setMercType(Integer.parseInt(itemJson.getString("mercType")));
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							coupons.add(couponItem);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a fresh option object on every call and installs it on locationClient; it is called
	 * from onCreate and requestLocation, so locationClient must already exist.
	 */
	final void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.a();
		option.setServiceName("com.baidu.location.service_v2.9");
		option.c();
		
		option.setAddrType("all");
		option.setCoorType("bd09ll");          //返回的定位结果是百度经纬度
		option.b();
		option.g();
		option.e();
		option.d();
		option.f();
		locationClient.setLocOption(option);
	}

	void hideProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}

	void showCouponList() {
		// The header is added before the adapter is set; the adapter then gets the current
		// coupons, coordinates and city, and CouponScrollListener is attached last.
		View header = LayoutInflater.from(this).inflate(R.layout.listtop, null);
		listView.addHeaderView(header);
		couponAdapter.setData(coupons, latitude, longitude, city);
		listView.setAdapter(couponAdapter);
		listView.setOnScrollListener(new CouponScrollListener(this));
	}

	// 根据总条数和每页条数计算总页数
	int getPageCount() {
		// Ceiling division: totalCount 25 with pageSize 10 gives 2 + 1 = 3 pages, 20 gives exactly
		// 2, and any totalCount not above pageSize gives 1.
		if (totalCount > pageSize) {
			return totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
		}
		return 1;
	}

	void hideFootLoading() {
		if (footLoading != null) {
			footLoading.setVisibility(View.GONE);
		}
	}

	void showLocated() {
		signImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Reapplies the options and asks for a new fix only if the client is already started, but
	 * always switches the bar to the locating state.
	 */
	void requestLocation() {
		configureLocation();
		if (locationClient != null && locationClient.isStarted()) {
			Logger.log("CouponListActivity", "requestLocation");
			locationClient.requestLocation();
		}
		showLocating();
	}

	void showFootLoading() {
		if (footLoading != null) {
			footLoading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With scopeType 1 and pageIndex 0 the URL ends in "&scopeType=1&pi=0"; longitude comes before
	 * latitude, and both doubles use Java's default string form.
	 */
	public final String buildCouponUrl(double latitude, double longitude) {
		String url = ApiUrls.couponListUrl + "?dpi=" + ApiUrls.getDpi() +
				"&longitude=" + longitude + "&latitude=" + latitude +
				"&scopeType=" + scopeType +
				"&pi=" + pageIndex;
		
		return url;
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		setContentView(R.layout.couponlist_layout);

		titleView = (ICNTitleView)findViewById(R.id.shopTitle);
        titleView.setLeftClickListener(new TitleBackListener(this));
        
        listView = (LitviewNoFadingEdge)findViewById(R.id.listview);
        progressLayout = (RelativeLayout)findViewById(R.id.rprogress);
        radioView = (ICNRadioButtonView)findViewById(R.id.radioView);
        
        locationLayout = (LinearLayout)findViewById(R.id.location);
        addressText = (TextView)findViewById(R.id.address);
        signImage = (ImageView)findViewById(R.id.sign);
        progressBar = (LinearLayout)findViewById(R.id.progressBar1);
        bottomLine = (ImageView)findViewById(R.id.line_bottom);
        
        footLoading = (LinearLayout)findViewById(R.id.foot_loading);
        noCouponLayout = (RelativeLayout)findViewById(R.id.noCoupon);
        warningImage = (ImageView)findViewById(R.id.gantanhao);

        locationLayout.setOnClickListener(new LocationClickListener(this));
        
        RadioButton rb1 = radioView.getFirstRadioButton();
        RadioButton rb2 = radioView.getSecondRadioButton();
        RadioButton rb3 = radioView.getThirdRadioButton();
        rb1.setOnClickListener(new CouponScopeClickListener(this, 1));
        rb2.setOnClickListener(new CouponScopeClickListener(this, 2));
        rb3.setOnClickListener(new CouponScopeClickListener(this, 3));
        
    	// The thread is started before getLooper is called so LoadHandler receives its looper;
    	// HttpRequestTask is given that handler.
    	workerThread = new LoggingHandlerThread("CouponListActivity");
    	workerThread.start();
    	workerHandler = new LoadHandler(this, workerThread.getLooper(), workerThread);
    	
    	coupons = new ArrayList();
    	asyncLoader = new HttpRequestTask(context, workerHandler, 0);
    	
    	couponAdapter = new CouponAdapter(context);

		// The listener is registered and the options are set before start, so results go to
		// locationListener from the first request.
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);// 注册监听函数

		locationClient.setAK("YOUR_BAIDU_LOCATION_KEY"); // 设置密钥
		configureLocation();
		// A client that is not yet started is started and asked for a fix, and one already started
		// is stopped instead; both paths then show the locating state.
		if (locationClient != null
				&& locationClient.isStarted()) {
			locationClient.stop();
		} else {
			locationClient.start();

			locationClient.requestLocation();
		}
		showLocating();
	}

	/**
	 * Releases the location client and the worker thread created in onCreate before the base
	 * teardown runs.
	 */
	public void onDestroy() {
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		if (workerThread != null) {
			workerThread.quit();
		}
		super.onDestroy();
	}


	/**
	 * Back finishes the activity, and the key is still passed to the base implementation.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	

    protected void onResume() {
    	super.onResume();
    	// Stays 0 when backgroundStyle is not 0, 1 or 2, and that value is still applied to every
    	// themed view.
    	int skinColor = 0;
    	switch (AppConfig.backgroundStyle) {
		case 0:
			skinColor = this.getResources().getColor(R.color.skin_green);				
			break;
		case 1:
			skinColor = this.getResources().getColor(R.color.skin_blue);					
			break;
		case 2:
			skinColor = this.getResources().getColor(R.color.skin_red);					
			break;
		default:
			break;
			
		}
    	titleView.applyTheme(skinColor, 2);
    	radioView.setColorTheme(skinColor);
    	 bottomLine.setBackgroundColor(skinColor);
    	 warningImage.setBackgroundColor(skinColor);
         // Records a page event chosen by radioView.secondIndex; values other than 1, 2 and 4
         // record nothing.
         switch (radioView.secondIndex) {
         case 1:
        	 PointStatistics.getInstance().recordEventPage("3309", this, true);
        	 break;
         case 2:
        	 PointStatistics.getInstance().recordEventPage("3310", this, true);
        	 break;
         case 4:
        	 PointStatistics.getInstance().recordEventPage("3311", this, true);
        	 break;
         default:
        	 break;
         }
		
 	}

}
