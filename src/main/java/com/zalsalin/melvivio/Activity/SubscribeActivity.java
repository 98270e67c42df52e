/*
 * Shows a list of subscriptions with two tabs. onCreate starts a background handler thread and
 * asks HttpRequestTask to fetch the subscription list, passing subType (4) as the request type.
 * The response reaches handleResponse, which caches the raw bytes on disk and has parseSubscribes
 * split the items by their subscribeType. Type 4 goes to subscribes and type 5 to
 * cachedSubscribes, and each item not already stored is inserted into StrollDatabase. setupList
 * later hands the adapter whichever list matches subType. The handler thread is quit in onDestroy,
 * and the database is closed when the back key finishes the screen.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.SubscribeItem;
import com.zalsalin.melvivio.ui.adapter.SubscribeAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.util.StrollDatabase;
import com.zalsalin.melvivio.view.ICNRadioButtonView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeActivity extends Activity{
	
	Context context;
	private ICNTitleView titleView;
	private ICNRadioButtonView radioView;
	
	/**
	 * Current tab, starting at TAB_WEATHER; setupList reads it to choose which parsed list is
	 * shown.
	 */
	int subType = 4;
	private final static int TAB_WEATHER = 4;
	private final static int TAB_ARTIST = 5;
	RelativeLayout progressLayout;

	/**
	 * Items whose subscribeType is 4; shown while subType is TAB_WEATHER.
	 */
	ArrayList subscribes;
	/**
	 * Items whose subscribeType is 5; shown for any other tab value.
	 */
	ArrayList cachedSubscribes;
	SubscribeAdapter adapter;
	LitviewNoFadingEdge listView;
	private StrollDatabase database;
	private LoggingHandlerThread handlerThread;
	private Handler handler;
	private HttpRequestTask networkTask;

	/**
	 * Built during construction, before onCreate runs, so it holds the activity from the start.
	 */
	SubscribeUiHandler uiHandler = new SubscribeUiHandler(this);
	
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	context = this;
    	setContentView(R.layout.subscribe_layout);
    	
    	titleView = (ICNTitleView) findViewById(R.id.dingyueTitle);
    	
    	titleView.setLeftClickListener(new SubscribeTitleListener(this));
    	progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
    	listView = (LitviewNoFadingEdge) findViewById(R.id.listview);
    	radioView = (ICNRadioButtonView) findViewById(R.id.radioView);
		RadioButton btn4 = radioView.getFirstRadioButton();
		RadioButton btn5 = radioView.getThirdRadioButton();
		
		btn4.setOnClickListener(new SubscribeTypeClickListener(this, TAB_WEATHER));
		btn5.setOnClickListener(new SubscribeTypeClickListener(this, TAB_ARTIST));
		
		subscribes = new ArrayList();
		cachedSubscribes = new ArrayList();
		database = new StrollDatabase(this); 
		adapter = new SubscribeAdapter(context,database);
		handlerThread = new LoggingHandlerThread("SubscribeActivity");
		handlerThread.start();
		
		// The thread must be started before getLooper is called, so the handler's messages are
		// handled on that background thread.
		handler = new SubscribeHandler(this, handlerThread.getLooper(),handlerThread);
		
		networkTask = new HttpRequestTask(context, handler, 0);
		
		// The initial subType of 4 is passed as the request type, and handleResponse only parses
		// responses of type 4.
		networkTask.request(ApiUrls.subscribeUrl + "?gender=" + AppConfig.gender, subType, 0);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		// Closes the database and finishes, yet still passes the key to super, so the default back
		// handling runs as well.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishActivity();
		}
		
		return super.onKeyDown(keyCode, event);
	}
    
    final void finishActivity(){
    	database.close();
		finish();
	}
    
    /**
     * Only type 4 is handled. The file name comes from the request URL in the message's "mUrl"
     * extra, and an existing cache file is never overwritten. Parsing runs on every response,
     * whether or not the file was written.
     */
    static void handleResponse(SubscribeActivity activity, Message message, int type){
    	if(type == 4){
    		// cache the raw response on disk before parsing it
    		if(!AppUtil.fileExists(AppUtil.cacheDir + "/" + AppUtil.urlToFileName(message.getData().getString("mUrl")))){
    			AppUtil.writeFile(AppUtil.cacheDir + "/" + AppUtil.urlToFileName(message.getData().getString("mUrl")),
    					(byte[]) message.obj);
    		}
    		activity.parseSubscribes((byte[]) message.obj);
    	}
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Skins 0, 1 and 2 map to green, blue and red. Any other value keeps the transparent
		// 0x00000000.
		int skin = AppConfig.backgroundStyle;
		int strColor = 0x00000000;
		switch (skin) {
		case 0:
			strColor =  getResources().getColor(R.color.skin_green);
			break;
		case 1: 
			strColor =  getResources().getColor(R.color.skin_blue);
			break;
		case 2: 
			strColor =  getResources().getColor(R.color.skin_red);
			break;
		
		}	
		titleView.applyTheme(strColor, 2);
		radioView.setColorTheme(strColor);
		
		PointStatistics.getInstance().recordEventPage("3603", this, true);
	}

	@Override
	protected void onDestroy() {
		if (handlerThread != null) {
			handlerThread.quit();
		}
		super.onDestroy();
	}
    
    /**
     * Decodes the bytes as UTF-8 and passes them through AppUtil.decodeResponse before parsing
     * JSON. A decoded string of length 2 or less, such as "{}", is ignored. Any failure is printed
     * and swallowed, so the lists keep whatever was added before the error.
     */
    final void parseSubscribes(byte [] result){
    	
    	try{
			String json = new String(result,"UTF-8");
			
			json = AppUtil.decodeResponse(json);
			
			Logger.log("SubscribeActivity", "json = " + json);
			if(json!=null && json.length()>2){
				try{
					JSONObject jsonObject = new JSONObject(json);
					boolean res = true;
					try{
						// A missing "result" key throws here, and res then stays true, so the list
						// is still parsed.
						res = jsonObject.getBoolean("result");
					}catch(Exception ex){
						ex.printStackTrace();
					}
					if(res){
						JSONArray jsonArray = jsonObject.getJSONArray("subscribes");
						Logger.log("SubscribeActivity", "jsonArray.length()===" + jsonArray.length());
						for(int i=0;i<jsonArray.length();++i){
							JSONObject obj =  jsonArray.getJSONObject(i);
							SubscribeItem item = new SubscribeItem();
							// If this value is not numeric, the exception leaves the loop for the
							// outer catch, and the remaining entries are dropped. Types other than
							// 4 and 5 fall through the switch and are skipped.
							int subscribeType = Integer.parseInt(obj.getString("subscribeType"));
							switch(subscribeType){
							case 5:
								try{
									int subscribeTypeInt = Integer.parseInt(obj.getString("subscribeType"));
									item.setSubscribeType(subscribeTypeInt);
								}catch(Exception ex){
									ex.printStackTrace();
								}
								try{
									item.setActionUrl(obj.getString("actionURL"));
								}catch(Exception ex){
									ex.printStackTrace();
								}
								try{
									item.setName(obj.getString("name"));
								}catch(Exception ex){
									ex.printStackTrace();
								}
								try{
									item.setSubscribeId(Long.parseLong(obj.getString("subscribeId")));
								}catch(Exception ex){
									ex.printStackTrace();
								}
								try{
									item.setSmallImage(obj.getString("smallImage"));
								}catch(Exception ex){
									ex.printStackTrace();
								}
								// isNull is true both for a JSON null and for a missing key, and
								// both cases give type 2.
								if(obj.isNull("type")){
									item.setType(2);
								}else {
									item.setType(obj.getInt("type"));
								}
								// The database row is written only once per subscribeId, but the
								// item is added to the in-memory list every time.
								if(!database.hasSubscribe(item.getSubscribeId())){
									Logger.log("SubscribeActivity", "insert1");
									database.insert(item.getSubscribeId(), item.getSubscribeType(), false, false, 
											item.getSmallImage(), item.getName(), item.getActionUrl(), item.getType());
								}
								cachedSubscribes.add(item);
								
								break;
							case 4:
								try{
									int subscribeTypeInt = Integer.parseInt(obj.getString("subscribeType"));
									item.setSubscribeType(subscribeTypeInt);
								}catch(Exception ex){
									ex.printStackTrace();
								}
								try{
									item.setActionUrl(obj.getString("actionURL"));
								}catch(Exception ex){
									ex.printStackTrace();
								}
								try{
									item.setName(obj.getString("name"));
								}catch(Exception ex){
									ex.printStackTrace();
								}
								try{
									item.setSubscribeId(Long.parseLong(obj.getString("subscribeId")));
								}catch(Exception ex){
									ex.printStackTrace();
								}
								try{
									item.setSmallImage(obj.getString("smallImage"));
								}catch(Exception ex){
									ex.printStackTrace();
								}
								if(obj.isNull("type")){
									item.setType(2);
								}else {
									item.setType(obj.getInt("type"));
								}
								if(!database.hasSubscribe(item.getSubscribeId())){
									Logger.log("SubscribeActivity", "insert");
									database.insert(item.getSubscribeId(), item.getSubscribeType(), false, false, 
											item.getSmallImage(), item.getName(), item.getActionUrl(), item.getType());
								}
								subscribes.add(item);
								break;
							}
						}
					}
				}catch(Exception json_ex){
					json_ex.printStackTrace();
				}
			}
    	}catch (Exception ex){
    		ex.printStackTrace();
		}
    }
    
    /**
     * INVISIBLE hides the spinner but keeps its space in the layout.
     */
    static void showProgress(SubscribeActivity activity){
    	try{
    		if(activity.progressLayout != null){
    			activity.progressLayout.setVisibility(View.VISIBLE);
    		}
    	}catch(Exception ex){
    		
    	}
    }
    
    static void hideProgress(SubscribeActivity activity){
    	if(activity.progressLayout != null){
    		activity.progressLayout.setVisibility(View.INVISIBLE);
    	}
    }
    
    static void setupList(SubscribeActivity activity){
    	// The header is added before setAdapter, which older Android versions require for list
    	// headers.
    	View view = LayoutInflater.from(activity).inflate(R.layout.listtop, null);
    	activity.listView.addHeaderView(view);
    	if(activity.subType == TAB_WEATHER){
    		activity.adapter.setSubscribes(activity.subscribes);
    	}else{
    		activity.adapter.setSubscribes(activity.cachedSubscribes);
    	}
    	activity.listView.setAdapter(activity.adapter);
    }
}
