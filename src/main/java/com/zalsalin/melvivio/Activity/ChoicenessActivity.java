/*
 * Drives a screen with an auto-scrolling ad carousel above four text tabs and a multi-column
 * pull-to-refresh product list. onCreate starts a background handler thread and requests the ad
 * list. Responses come back through workerHandler into handleResponse, which fills adList,
 * columnList or one of the per-tab product lists. showProducts and showMoreProducts push a list
 * into the adapter, advance currentPage and may chain requests for the next pages. The paging
 * fields are reset through resetCurrentPage, resetPageCount and cancelTasks. The listeners, the
 * receiver and both handlers are built with a reference to this activity.
 */
package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.FileEntry;
import com.zalsalin.melvivio.model.Notice;
import com.zalsalin.melvivio.model.TimeRange;
import com.zalsalin.melvivio.adapter.TimelineAdapter;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.FileCacheImageLoader;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.MyViewPager;
import com.zalsalin.melvivio.view.ViewPgerFocusView;
import com.zalsalin.melvivio.view.waterfall.MultiColumnPullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoicenessActivity extends Activity{
	
	Context context;
	private LayoutInflater inflater;
	RelativeLayout progressLayout;
	LinearLayout topLayout;
	
	MultiColumnPullToRefreshListView listView = null;
	TimelineAdapter listAdapter;
	
	/**
	 * adList gets one FileEntry per ad parsed in handleResponse and is drawn by showAds.
	 * columnList gets one TimeRange per column, with the column id kept in startTime; that value
	 * becomes the columnId of product requests and the value recorded by trackColumnStay.
	 */
	ArrayList<FileEntry> adList;
	ArrayList<TimeRange> columnList;
	ArrayList firstProducts;
	ArrayList secondProducts;
	ArrayList thirdProducts;
	ArrayList fourthProducts;
	
	private View adView;
	FrameLayout adContainer;
	ViewPgerFocusView focusView;
	MyViewPager viewPager;
	
	private View headerView;
	FrameLayout tabContainer;
	TextView tabOne;
	TextView tabTwo;
	TextView tabThree;
	TextView tabFour;
	
	/**
	 * These are sp values, the unit TextView.setTextSize(float) uses, so the selected tab is drawn
	 * one sp larger than the rest.
	 */
	private float textSizeNormal = 14;
	private float textSizeSelected = 15;
	
	private FileCacheImageLoader imageLoader;
	HttpRequestTask httpTask;
	
	/**
	 * The thread's looper backs workerHandler, which is handed to every HttpRequestTask. onDestroy
	 * quits the thread.
	 */
	private LoggingHandlerThread handlerThread;
	Handler workerHandler;
	
	long startTime;
	/**
	 * 11 is one of the two types that parseProducts files into firstProducts.
	 */
	int defaultType = 11;
	
	/**
	 * currentPage counts the pages shown since the last resetCurrentPage, and it is also the page
	 * index of the next chained request. pageCount is the page total computed from the latest
	 * product response. propage is passed to the adapter with every list.
	 */
	int currentPage = 0;
	int pageCount = 0;
	String propage;
	
	/**
	 * Caps how many pages showMoreProducts fetches back to back for one tab.
	 */
	int maxPages = 3;
	int status;
	/**
	 * headerHidden mirrors the topLayout visibility set by showTopLayout and hideTopLayout.
	 * refreshing is cleared, and the list's refresh indicator completed, once enough pages have
	 * arrived.
	 */
	boolean headerHidden = false;
	boolean refreshing = false;
	
	private View.OnClickListener tabOneListener = new ChoicenessFirstTabListener(this);
	private View.OnClickListener tabTwoListener = new ChoicenessSecondTabListener(this);
	private View.OnClickListener tabThreeListener = new ChoicenessThirdTabListener(this);
	private View.OnClickListener tabFourListener = new ChoicenessFourthTabListener(this);
	
	private View.OnClickListener adClickListener = new ChoicenessTagFilterListener(this);
	
	private String smallImageUrl;

	/**
	 * Registered in onCreate for the ad-slide broadcast action and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new ChoicenessSlideReceiver(this);

	void showTopLayout(){
		if(topLayout != null){
			topLayout.setVisibility(View.VISIBLE);
			headerHidden = false;
		}
	}

	/**
	 * The chosen tab gets the selected colour and the larger size, and the other three are reset.
	 * A type outside 1 to 4 leaves all tabs as they were.
	 */
	private void selectTab(int type){
		switch(type){
		case 1:
			tabOne.setTextColor(getResources().getColor(R.color.color_tab_selected));
			tabTwo.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabThree.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabFour.setTextColor(getResources().getColor(R.color.color_tab_normal));
			
			tabOne.setTextSize(textSizeSelected);
			tabTwo.setTextSize(textSizeNormal);
			tabThree.setTextSize(textSizeNormal);
			tabFour.setTextSize(textSizeNormal);
			
			break;
		case 2:
			tabOne.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabTwo.setTextColor(getResources().getColor(R.color.color_tab_selected));
			tabThree.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabFour.setTextColor(getResources().getColor(R.color.color_tab_normal));
			
			tabOne.setTextSize(textSizeNormal);
			tabTwo.setTextSize(textSizeSelected);
			tabThree.setTextSize(textSizeNormal);
			tabFour.setTextSize(textSizeNormal);
			
			break;
		case 3:
			tabOne.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabTwo.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabThree.setTextColor(getResources().getColor(R.color.color_tab_selected));
			tabFour.setTextColor(getResources().getColor(R.color.color_tab_normal));
			
			tabOne.setTextSize(textSizeNormal);
			tabTwo.setTextSize(textSizeNormal);
			tabThree.setTextSize(textSizeSelected);
			tabFour.setTextSize(textSizeNormal);
			
			break;
		case 4:
			tabOne.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabTwo.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabThree.setTextColor(getResources().getColor(R.color.color_tab_normal));
			tabFour.setTextColor(getResources().getColor(R.color.color_tab_selected));
			
			tabOne.setTextSize(textSizeNormal);
			tabTwo.setTextSize(textSizeNormal);
			tabThree.setTextSize(textSizeNormal);
			tabFour.setTextSize(textSizeSelected);
			
			break;
		}		
	}
	
	/**
	 * Only queued work is dropped: the handler thread keeps running and can take new requests at
	 * once.
	 */
	void cancelTasks(){
		// Answers of the dropped requests still queued are discarded.
		httpTask = null;
		workerHandler.removeCallbacksAndMessages(null);
		uiHandler.removeMessages(10);
	}
	
	void resetCurrentPage(){
		currentPage = 0;
	}
	
	/**
	 * Used for lists that are not paged further. Each call counts one page and hands the adapter
	 * the whole list with the current propage.
	 */
	void showProducts(int currentType, int type, ArrayList list){
		currentPage++;
		listAdapter.setData(list, propage);
		// Both branches refresh the adapter, but only a response for the tab on screen, where
		// currentType equals type, hides the spinner.
		if(currentType == type){
			listAdapter.notifyDataSetChanged();
			hideLoading();
		}else{
			listAdapter.notifyDataSetChanged();
		}
		if(refreshing){
			refreshing = false;
			listView.onRefreshComplete();
		}
	}
	
	// Shows a loaded page and keeps requesting following pages up to maxPages
	void showMoreProducts(int currentType, int type, ArrayList list, int columnIndex){
		currentPage++;
		listAdapter.setData(list, propage);
		// Trace with pageCount 5 and no refresh. Call one makes currentPage 1, matches no branch
		// and requests page 1. Call two makes it 2 and requests page 2. Call three makes it 3,
		// refreshes the list and hides the spinner, and since 3 is not below maxPages the chain
		// stops. With pageCount 2, every call refreshes the list.
		if(pageCount < 3){
			listAdapter.notifyDataSetChanged();
			hideLoading();
		}else if(currentPage <= pageCount && currentPage == 3 && currentType == type){
			listAdapter.notifyDataSetChanged();
			hideLoading();
		}else if(currentPage <= pageCount && currentPage % 3 == 0 && currentType == type){
			listAdapter.notifyDataSetChanged();
		}else if(currentPage == pageCount && currentType == type){
			listAdapter.notifyDataSetChanged();
		}
		// The page passed on is the already-incremented currentPage. The column id comes from
		// columnList at columnIndex, so no request is made before the columns have loaded.
		if(!refreshing && currentPage < maxPages && currentPage < pageCount){
			if(columnList != null && columnList.size() > 0){
				requestProducts(false, type, currentPage, ((TimeRange) columnList.get(columnIndex)).getStartTime());
			}
		}else if(refreshing && currentPage < maxPages && currentPage < pageCount){
			// During a pull-to-refresh, the indicator is dismissed once the second page is in,
			// while the third is still being fetched.
			if(currentPage == 2){
				refreshing = false;
				listView.onRefreshComplete();
			}
			if(columnList != null && columnList.size() > 0){
				requestProducts(false, type, currentPage, ((TimeRange) columnList.get(columnIndex)).getStartTime());
			}
		}else if(refreshing){
			refreshing = false;
			listView.onRefreshComplete();
		}
	}
	
	// Request code 0 carries the ads, 1 the column list, anything else a product page
	void handleResponse(Message message, int requestCode, int type){
		// Every request made here passes 4 as its second argument, so responses with any other
		// type are ignored.
		if(type == 4){
			if(requestCode == 0){
				byte[] buffer = (byte[]) message.obj;
				JSONObject sourceResult = null;
				JSONObject source;
				JSONArray array;
				int count;
				boolean result = false;
				String jsonBuffer;
				
				FileEntry ad;
				
				try{
					jsonBuffer = AppUtil.decodeResponse(new String(buffer, "UTF-8"));
					Logger.log("ChoicenessActivity", "jsonAD = "+jsonBuffer);
					// A decoded body of two characters or fewer, such as {}, is treated as empty
					// and adds nothing.
					if (jsonBuffer == null || jsonBuffer.length() <= 2) {
						return;
					}
					
					sourceResult = new JSONObject(jsonBuffer);
					// If "result" is missing or not a boolean, result stays false and the ad array
					// is skipped.
					try {
						result = sourceResult.getBoolean("result");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if(result){
						array = sourceResult.getJSONArray("adDatas");
						for(count=0;array!=null&&count<array.length();count++){
							ad = new FileEntry();
							source = array.getJSONObject(count);
							
							// Each field has its own try, so a missing or malformed field leaves
							// that setter's default and the ad is still added.
							try{
								ad.setSelected(source.getBoolean("playable"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								ad.setCreatedAt(Long.parseLong(source.getString("cid")));
								Logger.log("ChoicenessActivity", "cid = "+ad.getCreatedAt());
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								ad.setSize(Long.parseLong(source.getString("avdinfoid")));
								Logger.log("ChoicenessActivity", "avdinfoid = "+ad.getSize());
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								// The value is split on underscores, and index 0 is not used. For
								// "a_300_200_x", width is 300, height is 200 and md5 is "x". With
								// only three parts, width and height are set before index 3
								// throws.
								String[] infoRelated = source.getString("infoRelated").split("_");
								ad.setWidth(Integer.parseInt(infoRelated[1]));
								ad.setHeight(Integer.parseInt(infoRelated[2]));
								ad.setMd5(infoRelated[3]);
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								ad.setPath(source.getString("proName"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								ad.setMime(source.getString("proImage"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								ad.setRemark(source.getString("fromName"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								ad.setExtra(source.getString("propage"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							try{
								ad.setName(source.getString("smallImage"));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							adList.add(ad);
						}
					}
				}catch(Exception exception){
					Logger.log("ChoicenessActivity", "yichangle");
				}
			}else if(requestCode == 1){
				parseColumns((byte[]) message.obj);
			}else{
				parseProducts((byte[]) message.obj, requestCode);
			}
		}
	}
	
	final void requestProducts(boolean refresh, int type, int page, long categoryId){
		String productURL = null;
		// Each call replaces httpTask. The refresh flag is handed to the task.
		httpTask = new HttpRequestTask(context, workerHandler, refresh);
		// pi is the zero-based page index and columnId is the column's id taken from
		// TimeRange.startTime.
		productURL = ApiUrls.productListUrl+"?plaid=1016and&pi="+page+"&columnId="+categoryId+"&dpi="+ApiUrls.getDpi();
		Logger.log("ChoicenessActivity", "productURL= "+productURL);
		httpTask.request(productURL, 4, type);
	}
	
	void resetPageCount(){
		pageCount = 0;
	}
	
	void switchTab(int type){
		selectTab(type);
	}
	
	void showLoading(){
		if(progressLayout != null){
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	void trackColumnStay(int index){
		long duration = System.currentTimeMillis() - startTime;
		// A clock that moved backwards would give a negative duration, so it is clamped to 0
		// before recording.
		long stayTime = duration >= 0 ? duration : 0;
		PointStatistics.getInstance();
		PointStatistics.recordEventValues("3544", this, ((TimeRange) columnList.get(index)).getStartTime(), stayTime);
	}
	
	final void hideLoading(){
		if(progressLayout != null){
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	void hideTopLayout(){
		if(topLayout != null){
			topLayout.setVisibility(View.GONE);
			headerHidden = true;
		}
	}
	
	void showAds(){
		if(adList != null && adList.size() > 0){
			adContainer.setVisibility(View.VISIBLE);
			focusView.setCount(adList.size());
			focusView.loadBitmaps();
			// The pager's item index can run past the ad count, so it is folded into range: item 7
			// with 3 ads selects dot 1.
			focusView.setSelectedIndex(viewPager.getCurrentItem() % adList.size());
			// The adapter and the page listener are rebuilt on every call, and auto-scroll is
			// restarted. With no ads, the container is left untouched.
			viewPager.setAdapter(new ChoicenessPagerAdapter(this));
			viewPager.setOnPageChangeListener(new ChoicenessPageChangeListener(this));
			viewPager.startAutoScroll();
		}
	}
	
	void requestColumns(){
		// Its answer comes back as request 1, which handleResponse sends to parseColumns.
		httpTask = new HttpRequestTask(context, workerHandler, 0);
		httpTask.request(ApiUrls.columnListUrl+"?plaid=1016and", 4, 1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choiceness_layout);	
		
		context = this;
		inflater = LayoutInflater.from(context);
		progressLayout = (RelativeLayout) findViewById(R.id.choiceness_progress);
		topLayout = (LinearLayout) findViewById(R.id.choiceness_top_layout);
		
		adList = new ArrayList();
		columnList = new ArrayList();
		firstProducts = new ArrayList();
		
		imageLoader = new FileCacheImageLoader(context);
		listAdapter = new TimelineAdapter(context);
		
		// The thread must be started before getLooper is called. The ad request is sent before any
		// views are inflated, so its answer may arrive while the layout is still being built.
		handlerThread = new LoggingHandlerThread("ChoicenessActivity");
		handlerThread.start();
		workerHandler = new ChoicenessHandler(this, handlerThread.getLooper(), handlerThread);
		httpTask = new HttpRequestTask(context, workerHandler, 0);
		String connUrl = buildConnUrl();
		httpTask.request(connUrl, 4, 0);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.specialcolumn.advSlide");
		registerReceiver(receiver, filter);		
				
		adView = inflater.inflate(R.layout.ad_layout, null);
		adContainer = (FrameLayout) adView.findViewById(R.id.specialcolumn_ad_layout);
		viewPager = (MyViewPager)adView.findViewById(R.id.specialcolumn_viewpager);
		// The pager is twice as wide as it is tall: a width of 1000 px gives a height of 500 px.
		int viewPagerWidth = AppUtil.screenWidth-AppUtil.dipToPx(context, 20);
		FrameLayout.LayoutParams viewPagerParams = new FrameLayout.LayoutParams(viewPagerWidth, viewPagerWidth/2);
		viewPager.setLayoutParams(viewPagerParams);
		viewPager.setCurrentItem(0);
		focusView = (ViewPgerFocusView)adView.findViewById(R.id.specialcolumn_focus_layout);
		
		headerView = inflater.inflate(R.layout.specialcolumn_tab, null);
		tabContainer = (FrameLayout) headerView.findViewById(R.id.specialcolumn_tab_container);
		tabOne = (TextView) headerView.findViewById(R.id.specialcolumn_tab_one);
		tabTwo = (TextView) headerView.findViewById(R.id.specialcolumn_tab_two);
		tabThree = (TextView) headerView.findViewById(R.id.specialcolumn_tab_three);
		tabFour = (TextView) headerView.findViewById(R.id.specialcolumn_tab_four);
		// The first tab starts selected, which matches defaultType 11.
		selectTab(1);
		ImageView shadowLayout = (ImageView) headerView.findViewById(R.id.specialcolumn_tab_shadow);
		tabOne.setOnClickListener(tabOneListener);
		tabTwo.setOnClickListener(tabTwoListener);
		tabThree.setOnClickListener(tabThreeListener);
		tabFour.setOnClickListener(tabFourListener);
		shadowLayout.setOnClickListener(adClickListener);
		
		listView = (MultiColumnPullToRefreshListView) findViewById(R.id.choiceness_listview);
		// The headers are added in this order, so the ad carousel sits above the tab strip.
		listView.addListHeader(adView);
		listView.addListHeader(headerView);
		listView.setListAdapter(listAdapter);	
		listView.setRefreshListener(new ChoicenessRefreshListener(this));
		listView.setScrollListener(new ChoicenessScrollListener(this));
		
	}
	
	static String buildConnUrl(){
		String connUrl = null;
		// The user id, the screen density and a fixed platform value go into the query string.
		connUrl = ApiUrls.adListUrl +"?oid="+AppConfig.userId+"&dpi="+ApiUrls.getDpi()+"&plaid=1016and";
		Logger.log("ChoicenessActivity", "connUrl = "+connUrl);
		return connUrl;
	}
	
	private void parseColumns(byte[] buffer){
		JSONObject sourceResult = null;
		JSONObject source;
		JSONArray array;
		int count;
		boolean result = false;
		String jsonBuffer;
		
		TimeRange columns;
		
		try{
			jsonBuffer = new String(buffer, "UTF-8");
			jsonBuffer = AppUtil.decodeResponse(jsonBuffer);
			Logger.log("ChoicenessActivity", "jsonLabel = "+jsonBuffer);
			if (jsonBuffer == null || jsonBuffer.length() <= 2) {
				return;
			}
			
			sourceResult = new JSONObject(jsonBuffer);
			try {
				result = sourceResult.getBoolean("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(result){
				// Each column keeps columnId in startTime, its name in label, orderId in endTime
				// and backColor in note. A missing field only leaves that setter's default.
				array = sourceResult.getJSONArray("columnList");
				for(count=0;array!=null&&count<array.length();count++){
					columns = new TimeRange();
					source = array.getJSONObject(count);
					try{
						columns.setStartTime(Long.parseLong(source.getString("columnId")));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						columns.setLabel(source.getString("columnName"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						columns.setEndTime(source.getLong("orderId"));
					}catch (Exception e){
						e.printStackTrace();
					}
					
					try{
						columns.setNote(source.getString("backColor"));
					}catch (Exception e){
						e.printStackTrace();
					}
					
					columnList.add(columns);
					
				}
			}				
		}catch(Exception exception){
			Logger.log("ChoicenessActivity", "yichangle");
		}		
	}
	
	private void parseProducts(byte[] buffer, int type){
		JSONObject sourceResult = null;
		JSONObject source;
		JSONArray array;
		int count;
		boolean result = false;
		String jsonBuffer;
		
		Notice product;
		
		try{
			jsonBuffer = new String(buffer, "UTF-8");
			jsonBuffer = AppUtil.decodeResponse(jsonBuffer);
			Logger.log("ChoicenessActivity", "jsonProduct = "+jsonBuffer);
			if (jsonBuffer == null || jsonBuffer.length() <= 2) {
				return;
			}
			
			sourceResult = new JSONObject(jsonBuffer);
			try {
				result = sourceResult.getBoolean("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(result){
				int totalCount = 0;
				int pageSize = 0;
				int pageNum = 0;
				try{
					totalCount = sourceResult.getInt("totalcount");
					Logger.log("ChoicenessActivity", "totalCount = "+totalCount);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				try{
					pageSize = sourceResult.getInt("pagesize");
					Logger.log("ChoicenessActivity", "pageSize = "+pageSize);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// This is a ceiling division. 25 items with a page size of 10 gives 25 % 10 = 5,
				// so 2 + 1 = 3 pages, while 20 items give exactly 2. If "pagesize" is absent,
				// pageSize stays 0 and this line throws, so the outer catch logs it and no
				// products are parsed.
				pageNum = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
				pageCount = pageNum;
				Logger.log("ChoicenessActivity", "pageNum = "+pageNum);
				Logger.log("ChoicenessActivity", "currPage = "+currentPage);
				
				// Kept in a field and used below as the base of every product's link URL.
				try{
					smallImageUrl = sourceResult.getString("smallImage");
				}catch(Exception e){
					e.printStackTrace();
				}
				
				try{
					propage = sourceResult.getString("propage");
				}catch(Exception e){
					e.printStackTrace();
				}
				
				array = sourceResult.getJSONArray("product");
				for(count=0;array!=null&&count<array.length();count++){
					product = new Notice();
					source = array.getJSONObject(count);
					
					try{
						product.setEnabled(source.getBoolean("playable"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						product.setTimestamp(Long.parseLong(source.getString("cid")));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						// Uses the same underscore layout as the ad entries: index 1 goes to
						// count, index 2 to total and index 3 to imageUrl.
						String[] infoRelated = source.getString("infoRelated").split("_");
						product.setCount(Integer.parseInt(infoRelated[1]));
						product.setTotal(Integer.parseInt(infoRelated[2]));
						product.setImageUrl(infoRelated[3]);
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						// The link is the base plus the cid and ".jpg", with a slash added only
						// when the base lacks one. A base of img/ or img with cid 42 both give
						// img/42.jpg. If smallImage was absent, the null base throws here and only
						// the link is skipped.
						String temp = smallImageUrl;
						product.setLinkUrl(temp.endsWith("/") ? temp
								+ product.getTimestamp() + ".jpg" : temp + "/" + product.getTimestamp() + ".jpg");
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						product.setTitle(source.getString("proName"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
						product.setSubtitle(source.getString("fromName"));
					}catch(Exception e){
						e.printStackTrace();
					}
					
					// Each tab has two response types routed to the same list. Any other type
					// parses the product but stores it nowhere.
					switch(type){
					case 11:
					case 12:
						firstProducts.add(product);
						break;
					case 22:
					case 23:
						secondProducts.add(product);
						break;
					case 33:
					case 34:
						thirdProducts.add(product);
						break;
					case 44:
					case 45:
						fourthProducts.add(product);
						break;
					}					
				}
			}				
		}catch(Exception exception){
			Logger.log("ChoicenessActivity", "yichangle");
		}		
	}
	
	/**
	 * This is a field initializer, so it runs with the others at construction and exists before
	 * onCreate, even though it is declared here.
	 */
	Handler uiHandler = new ChoicenessMessageHandler(this);
	
	public final void startAutoPlay(){
		if (viewPager != null) {
			viewPager.startAutoScroll();
		}
	}
		
	public final void stopAutoPlay(){
		if (viewPager != null) {
			viewPager.stopAutoScroll();
		}
	}
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		// Auto-scroll is stopped, the receiver is unregistered and the worker looper is quit. An
		// exception from unregistering is only printed.
		stopAutoPlay();
		if(receiver != null){
			try{
				unregisterReceiver(receiver);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if (handlerThread != null) {
			handlerThread.quit();
		}
	}
	
	public final void loadAdImage(String url, ImageView layout){
		// The callback gets the target view. The white background is set right after the load is
		// started.
		imageLoader.load(url, new ChoicenessBackgroundCallback(this, layout));
		layout.setBackgroundResource(R.color.white);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Build.VERSION.SDK is the API level as a string. Above 11, Back finishes the parent
		// activity hosting this one and the key is consumed. Otherwise the default handling
		// applies.
		if(Integer.parseInt(Build.VERSION.SDK) > 11){
			if (keyCode == KeyEvent.KEYCODE_BACK) { 
				getParent().finish();
				return true; 
			}
		}	        
	    return super.onKeyDown(keyCode, event); 
	}	
}
