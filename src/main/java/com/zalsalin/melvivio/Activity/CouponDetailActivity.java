/*
 * Shows one coupon or group-buy deal. onCreate reads the shop id, merchant type, location, address
 * and scope from the intent extras, builds a query URL and asks an HttpRequestTask to fetch it,
 * handing replies to a handler that runs on a private worker thread. handleResponse caches each
 * response with status 4 on disk and dispatches by request type: type 0 is parsed by parseDetail
 * into a GroupBuyDetail, type 1 sets isLiked, and types 100 and 200 are checked with parseResult
 * and forwarded to uiHandler. showDetail fills the views from groupBuyDetail, and showOtherCoupons
 * and showOtherShops pass its lists to other screens, so all three need a parsed detail first.
 * onResume recolours the title and bottom menu from the configured skin, and onDestroy stops the
 * worker thread.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.GroupBuyItem;
import com.zalsalin.melvivio.parser.CouponShop;
import com.zalsalin.melvivio.view.ICNBottomMenuView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.ScrollViewNoFadingEdge;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponDetailActivity extends Activity {
	ScrollViewNoFadingEdge scrollView;
	String[] pathSegments;
	private int scopeType;
	private ICNTitleView titleView;
	Context context;
	/**
	 * Set only by the type 1 response, and only when that response reports a true "result";
	 * otherwise it stays false.
	 */
	boolean isLiked = false;
	ICNBottomMenuView bottomMenu;
	private long shopId;
	private double longitude;
	private double latitude;
	private String address;
	/**
	 * Marked volatile so a value assigned by parseDetail is visible on other threads. parseDetail
	 * assigns it only a finished object and never null, so it stays null until the first
	 * successful parse.
	 */
	volatile com.zalsalin.melvivio.parser.GroupBuyDetail groupBuyDetail;
	ImageView dealImage;
	ImageView logoImage;
	TextView shopNameView;
	TextView shopAddressView;
	TextView shopTelView;
	TextView dealTitleView;
	TextView dealDescView;
	TextView dateView;
	RelativeLayout progressLayout;
	/**
	 * The value 1 hides the right part of the title, swaps the first menu icon's background and
	 * skips the type 1 request.
	 */
	int mercType;
	private com.zalsalin.melvivio.util.AsyncImageLoader imageLoader;
	
	LinearLayout dealLayout;
	LinearLayout shopsLayout;
	LinearLayout telLayout;
	
	/**
	 * The initial 2 is always replaced in onCreate, based on scopeType.
	 */
	private int trafficType = 2;
	
	private com.zalsalin.melvivio.util.LoggingHandlerThread workerThread;
	private Handler workerHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.coupondetail_layout);

		titleView = (ICNTitleView)findViewById(R.id.shopTitle);
		
		progressLayout = (RelativeLayout)findViewById(R.id.rprogress);
		
		scrollView = (ScrollViewNoFadingEdge)findViewById(R.id.scrollView1);

		dealLayout = (LinearLayout)findViewById(R.id.linearLayout4);
		shopsLayout = (LinearLayout)findViewById(R.id.linearLayout5);
		telLayout = (LinearLayout)findViewById(R.id.linearLayout6);
		
		dealLayout.setOnClickListener(new ViewClickListener(this, 4));
		shopsLayout.setOnClickListener(new ViewClickListener(this, 5));
		telLayout.setOnClickListener(new ViewClickListener(this, 6));
		
		shopNameView = (TextView)findViewById(R.id.shopName);
		shopAddressView = (TextView)findViewById(R.id.shopAddress);
		shopTelView = (TextView)findViewById(R.id.shopTel);
		
		dealTitleView = (TextView)findViewById(R.id.textView1);
		dealDescView = (TextView)findViewById(R.id.textView2);
		dateView = (TextView)findViewById(R.id.textView3);
		
		dealImage = (ImageView)findViewById(R.id.imageView1);
		logoImage = (ImageView)findViewById(R.id.imageView2);
		
		titleView.setLeftClickListener(new TitleBackListener(this));
		
		bottomMenu = (ICNBottomMenuView)findViewById(R.id.menuView);
		
		bottomMenu.getFirstIcon().setOnClickListener(new MenuTobuyClickListener(this));
		bottomMenu.getSecondIcon().setOnClickListener(new MenuShopClickListener(this));
		bottomMenu.getThirdIcon().setOnClickListener(new MenuCollectClickListener(this));
		bottomMenu.getFourthIcon().setOnClickListener(new MenuShareClickListener(this));
		
		// Bundle getters return 0 or 0.0 for missing numeric keys and null for a missing string,
		// so absent extras become zero coordinates and a null address.
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		shopId = bundle.getLong("shopId");
		mercType = bundle.getInt("merctype");
		longitude = bundle.getDouble("longitude");
		latitude = bundle.getDouble("latitude");
		address = bundle.getString("addr");
		scopeType = bundle.getInt("scopeType");
		
		// Only scopeType 3 gives trafficType 2; any other value, including a missing extra read as
		// 0, gives 1.
		if(scopeType == 3){
			trafficType = 2;
		}else{
			trafficType = 1;
		}
		
		imageLoader = new com.zalsalin.melvivio.util.AsyncImageLoader(context);
		
		// The thread is started before its looper is read and wrapped by workerHandler, whose
		// messages then run on that thread rather than on the main thread.
		this.workerThread = new com.zalsalin.melvivio.util.LoggingHandlerThread("CouponDetailActivity");
		this.workerThread.start();
		this.workerHandler = new WorkerMessageHandler(this, this.workerThread.getLooper(), this.workerThread);
		
		// One task carries every request this screen makes, and its replies go to workerHandler.
		requestTask = new com.zalsalin.melvivio.util.HttpRequestTask(context, this.workerHandler, 1, 0);
		
		// The last argument is the request type, and types 0 and 1 match the cases in
		// handleResponse.
		requestTask.request(buildUrl(), 4, 0);
		
		// With merchant type 1 no type 1 request is sent, so isLiked keeps its initial false.
		if(mercType == 1){
			
			titleView.setRightShown(false);
			
			bottomMenu.getFirstIcon().setBackgroundDrawable(getResources().getDrawable(R.drawable.tobuybtn_0));
		}else{
		
			requestTask.request(ApiUrls.bw + "?dpi="+ ApiUrls.getDpi(), 4, 1);
		}
		
	}
	
	/**
	 * Assigned in onCreate and reused by onNewIntent, so a new intent sends its request through
	 * the same task and worker thread.
	 */
	com.zalsalin.melvivio.util.HttpRequestTask requestTask;
	
	/**
	 * Only the address goes through AppUtil.urlEncode; numbers are appended as Java prints them. Example:
	 * shopId 12, mercType 2, longitude 116.4, latitude 39.9, trafficType 1 give
	 * "...&shopId=12&mercType=2&longitude=116.4&latitude=39.9&addr=...&trafficType=1".
	 */
	private String buildUrl(){
		return ApiUrls.cc + "?"
					+ "dpi=" + ApiUrls.getDpi()
					+ "&shopId=" + shopId + "&mercType=" + mercType
					+ "&longitude=" + longitude + "&latitude=" + latitude + "&addr="
					+ AppUtil.urlEncode(address)+ "&trafficType=" + trafficType;
	}
	
	/**
	 * Appends its query with "?", so the url given should carry no query yet. For example, "X"
	 * becomes "X?dpi=" plus the dpi value and "&collectType=1".
	 */
	static String buildCollectUrl(String url){
		return url + "?dpi=" + ApiUrls.getDpi() + "&collectType=1";
	}
	
	/**
	 * Any exception while showing the progress layout is swallowed, unlike hideProgress.
	 */
	void showProgress(){
		try {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}
	
	// Caches the finished response on disk, then handles it by request type
	void handleResponse(Message message, int requestType, int status){
		// Responses with any status other than 4 are ignored. The cache write is skipped when
		// AppUtil.fileExists reports true for the path built from the request URL.
		if (status == 4) {
			// The file name comes from the "mUrl" string in the message data, so every response
			// body for the same URL maps to the same cache path.
			String cachePath = AppUtil.cacheDir + "/"
					+ AppUtil.urlToFileName(message.getData().getString("mUrl"));
			if (!AppUtil.fileExists(cachePath)) {
				AppUtil.writeFile(cachePath, (byte[]) message.obj);
			}
			
			switch (requestType) {
			case 0:
				parseDetail((byte[]) message.obj);
				break;
			case 1:
				byte[] respBytes = (byte[]) message.obj;
				try {
					String json = AppUtil.decodeResponse(new String(respBytes, "UTF-8"));
					
					com.zalsalin.melvivio.util.Logger.log("CouponDetailActivity", "json======" + json);
					
					// A body of two characters or fewer, such as "{}", is skipped, leaving result
					// and isLiked unchanged.
					if (json != null && json.length() > 2) {
						JSONObject jsonObject = new JSONObject(json);
						
						try{
							result = jsonObject.getBoolean("result");
						}catch(Exception e){
							result = false;
						}
						
						if (result) {
							try{
								isLiked = jsonObject.getBoolean("isLike");
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 100:
				// uiHandler gets a message only when the response reports a true "result"; a false
				// or unparsable reply sends nothing.
				if (parseResult((byte[]) message.obj)) {
					Message uiMessage = new Message();
					uiMessage.what = 100;
					uiHandler.sendMessage(uiMessage);
				}
				break;
			case 200:
				if (parseResult((byte[]) message.obj)) {
					Message uiMessage = new Message();
					uiMessage.what = 200;
					uiHandler.sendMessage(uiMessage);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
	 */
	void dial(String tel){
		Uri uri = Uri.parse("tel:" + tel);
		startActivity(new Intent("android.intent.action.DIAL", uri));
	}
	
	/**
	 * A cached drawable shows at once; otherwise a white placeholder stays until
	 * CouponImageCallback runs.
	 */
	final void loadImage(String url, ImageView imageView){
		// The callback receives the target view and URL, and showDetail sets that same URL as the
		// view's tag before calling this method.
		Drawable cachedImage = imageLoader.loadDrawable(url, new CouponImageCallback(this, imageView, url));

			if (cachedImage != null) {
				// The cached drawable is assumed to be a BitmapDrawable, since it is cast before
				// its bitmap is taken.
				imageView.setImageBitmap(((BitmapDrawable)cachedImage).getBitmap());
			}else{
				imageView.setImageResource(R.color.white);
				
			}
	}
	
	/**
	 * Shared by parseResult, parseDetail and the like-status branch of handleResponse. Only
	 * parseResult resets it first; elsewhere a response that is too short or lacks "result" leaves
	 * the previous value in place.
	 */
	boolean result = false;
	/**
	 * Resets result to false first, so each call reflects only the data passed to it.
	 */
	final boolean parseResult(byte[] data){
		result = false;
		try {
			byte[] respBytes = data;
			String json = new String(respBytes, "UTF-8");
			json = AppUtil.decodeResponse(json);
			
			com.zalsalin.melvivio.util.Logger.log("CouponDetailActivity", "json======" + json);
			
			if (json != null && json.length() > 2)
			{

				JSONObject jsonObject = new JSONObject(json);
				
				try{
					result = jsonObject.getBoolean("result");
				}catch(Exception e){
					result = false;
				}
			}

		} catch(Exception e){
			e.printStackTrace();
		}
		// On short or unparsable JSON this returns false.
		return result;
	}
	
	void hideProgress(){
		if (progressLayout != null) {
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Reads groupBuyDetail without a null check, so it needs a detail already set by a successful
	 * parseDetail; otherwise the first access throws NullPointerException.
	 */
	void showOtherCoupons(String title){
		Intent intent = new Intent(context, OtherCouponActivity.class);
		intent.putParcelableArrayListExtra("datas1", groupBuyDetail.getDatas1());
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	final void parseDetail(byte[] data){
		// Filled locally and published to the field only once parsing has finished.
		com.zalsalin.melvivio.parser.GroupBuyDetail groupBuyDetail = null;
		try {
			byte[] respBytes = data;
			String json = new String(respBytes, "UTF-8");
			json = AppUtil.decodeResponse(json);
			
			com.zalsalin.melvivio.util.Logger.log("CouponDetailActivity", "json======" + json);
			
			if (json != null && json.length() > 2)
			{

				JSONObject jsonObject = new JSONObject(json);
				
				try{
					// If "result" is missing, the catch leaves result unchanged, so the check
					// below can act on a value from an earlier response.
					result = jsonObject.getBoolean("result");
				}catch(Exception e){
					e.printStackTrace();
					
				}
				
				// The detail object is created only when result is true, so a false result leaves
				// the field for finally to skip.
				if(result){
					groupBuyDetail = new com.zalsalin.melvivio.parser.GroupBuyDetail();
					
					try{
						groupBuyDetail.setBuyLink(jsonObject.getString("buylink"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setShopName(jsonObject.getString("shopName"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setShopAddr(jsonObject.getString("shopAddr"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setShopTel(jsonObject.getString("shopTel"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setSmallImage(jsonObject.getString("smallImage"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setDealTitle(jsonObject.getString("deal_title"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setEndDate(jsonObject.getString("endDate"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setDealDesc(jsonObject.getString("deal_desc"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						// Long.parseLong throws NumberFormatException on non-numeric text. The
						// catch then leaves the setter uncalled, and the same holds for id,
						// mercType and the item fields below.
						groupBuyDetail.setDealId(Long.parseLong(jsonObject.getString("deal_id")));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setId(Long.parseLong(jsonObject.getString("id")));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setMercType(Integer.parseInt(jsonObject.getString("mercType")));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setMapUrl(jsonObject.getString("mapURL"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						groupBuyDetail.setDealLogo(jsonObject.getString("dealLogo"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					// org.json's getJSONArray throws JSONException when "datas1" is missing or is
					// not an array. The outer catch then ends parsing, so datas2 and shops are not
					// read, but finally still publishes the partly filled detail.
					JSONArray grouponArray = jsonObject.getJSONArray("datas1");
					
					if (grouponArray != null){
						for (int i=0;i<grouponArray.length();i++){
							GroupBuyItem groupBuyItem = new GroupBuyItem();
							JSONObject js = grouponArray.getJSONObject(i);
							
							try{
								groupBuyItem.setSalesPrice(js.getString("salesPrice"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setPrice(js.getString("price"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setShopId(Long.parseLong(js.getString("shopId")));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setDesc(js.getString("deal_desc"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setPicUrl(js.getString("smallImage"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setTitle(js.getString("deal_title"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setMercType(Integer.parseInt(js.getString("mercType")));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							// datas1 entries feed showOtherCoupons, datas2 entries go to getDatas2(), and
							// shops feed showOtherShops.
							groupBuyDetail.getDatas1().add(groupBuyItem);
						}
					}
					
					// The datas2 entries are read field by field in the same way as datas1, but
					// they are added to getDatas2().
					JSONArray couponsArray = jsonObject.getJSONArray("datas2");
					
					if (couponsArray != null){
						for (int i=0;i<couponsArray.length();i++){
							GroupBuyItem groupBuyItem = new GroupBuyItem();
							JSONObject js = couponsArray.getJSONObject(i);
							
							try{
								groupBuyItem.setSalesPrice(js.getString("salesPrice"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setPrice(js.getString("price"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setShopId(Long.parseLong(js.getString("shopId")));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setDesc(js.getString("deal_desc"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setPicUrl(js.getString("smallImage"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setTitle(js.getString("deal_title"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								groupBuyItem.setMercType(Integer.parseInt(js.getString("mercType")));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							groupBuyDetail.getDatas2().add(groupBuyItem);
						}
					}
					
					// Each shop keeps only its name, address and phone, which showOtherShops later
					// passes on as the "shops" extra.
					JSONArray shopsArray = jsonObject.getJSONArray("shops");
					
					if (shopsArray != null){
						for (int i=0;i<shopsArray.length();i++){
							CouponShop couponShop = new CouponShop();
							JSONObject js = shopsArray.getJSONObject(i);
							
							try{
								couponShop.setName(js.getString("shopName"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								couponShop.setAddress(js.getString("shopAddr"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								couponShop.setPhone(js.getString("shopTel"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							groupBuyDetail.getShops().add(couponShop);
						}
					}
				}
			}

		} catch(Exception e){
			e.printStackTrace();
		} finally {
			// Only a built object is published, so a failed or false-result parse keeps whatever
			// detail was set before.
			if (groupBuyDetail != null) {
				this.groupBuyDetail = groupBuyDetail;
			}
		}
	}
	
	/**
	 * String.split drops trailing empty strings. For example, "a/b/" gives {"a","b"}, while "/a"
	 * gives {"","a"}.
	 */
	static String[] splitPath(String path){
		return path.split("/");
	}
	
	/**
	 * Needs a non-null groupBuyDetail from a successful parseDetail, since every line below reads
	 * from it.
	 */
	void showDetail(){
		// "".equals(null) is false, so both a null and an empty small image reach the else branch
		// and hide dealImage.
		if (!"".equals(groupBuyDetail.getSmallImage()) && groupBuyDetail.getSmallImage() != null) {
			dealImage.setVisibility(View.VISIBLE);
			// Height is AppUtil.screenWidth divided by 1.6 and truncated, so 480 gives 300.
			int height = (int) (AppUtil.screenWidth / 1.6);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			dealImage.setLayoutParams(params);
			dealImage.setTag(groupBuyDetail.getSmallImage());
			loadImage(groupBuyDetail.getSmallImage(), dealImage);
		} else {
			dealImage.setVisibility(View.GONE);
		}
		
		// Unlike the deal image, the logo is loaded whatever its URL is, with the tag set first as
		// loadImage's callback gets the same URL.
		logoImage.setTag(groupBuyDetail.getDealLogo());
		loadImage(groupBuyDetail.getDealLogo(), logoImage);
		
		shopNameView.setText(groupBuyDetail.getShopName());
		shopAddressView.setText(groupBuyDetail.getShopAddr());
		shopTelView.setText(groupBuyDetail.getShopTel());
		dealTitleView.setText(groupBuyDetail.getDealTitle());
		dateView.setText(groupBuyDetail.getEndDate());
		dealDescView.setText(groupBuyDetail.getDealDesc());
	}
	
	/**
	 * Like showOtherCoupons, this needs groupBuyDetail to be set already.
	 */
	void showOtherShops(){
		Intent intent = new Intent(context, OtherShopActivity.class);
		intent.putParcelableArrayListExtra("shops", groupBuyDetail.getShops());
		startActivity(intent);
	}
	
	/**
	 * Receives the messages with what 100 and 200 that handleResponse sends after a successful
	 * parseResult.
	 */
	Handler uiHandler = new CouponDetailUiHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			// Back finishes the activity, and the event is still passed on to super below.
			case KeyEvent.KEYCODE_BACK:
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Bundle bundle = intent.getExtras();
		// Only shopId and mercType are refreshed here. buildUrl reuses the location, address and
		// trafficType read in onCreate, and the type 1 request is not repeated.
		shopId = bundle.getLong("shopId");
		mercType = bundle.getInt("merctype");
		
		// There is no else branch, so a mercType other than 1 leaves the title and first icon as
		// an earlier intent set them.
		if(mercType == 1){
			
			titleView.setRightShown(false);
			
			bottomMenu.getFirstIcon().setBackgroundDrawable(getResources().getDrawable(R.drawable.tobuybtn_0));
		}
		
		requestTask.request(buildUrl(), 4, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		int color = 0;
		
		// A backgroundStyle other than 0, 1 or 2 leaves color at 0, which is a fully transparent
		// colour int.
		switch(com.zalsalin.melvivio.util.AppConfig.backgroundStyle){
		case 0:
			color = getResources().getColor(R.color.skin_green);
			break;
		case 1:
			color = getResources().getColor(R.color.skin_blue);
			break;
		case 2:
			color = getResources().getColor(R.color.skin_red);
			break;
		}

		titleView.applyTheme(color, 2);
		bottomMenu.setContainerColor(color);
	}

	@Override
	protected void onDestroy() {
		// Quitting ends the worker looper, so workerHandler handles no more replies after this
		// screen is destroyed.
		if (this.workerThread != null) {
			this.workerThread.quit();
		}
		super.onDestroy();
	}
}
