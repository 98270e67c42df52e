/*
 * Shows a three-tab ranking list loaded from the network. onCreate wires the tab buttons, starts a
 * background handler thread and requests the ranking for selectedTab using buildRankUrl. parseRank
 * turns a response into a fresh ProductList held in rankListInfo. setupList attaches that list to
 * the adapter along with the click and scroll listeners. The tab, click, title and message
 * handlers are separate classes that receive this activity, and they share its fields such as
 * selectedTab, the index arrays and uiHandler.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.ProductItem;
import com.zalsalin.melvivio.model.ProductList;
import com.zalsalin.melvivio.ui.adapter.RankAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNRadioButtonView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopRankActivity extends Activity{
	
	private ICNTitleView titleView;
	private RelativeLayout progressLayout;
	final public void showProgress(){
		if(progressLayout!=null)
			progressLayout.setVisibility(View.VISIBLE);
	}
	
	final public void hideProgress(){
		if(progressLayout!=null)
			progressLayout.setVisibility(View.INVISIBLE);
	}
	
	LitviewNoFadingEdge listView;
	
	HttpRequestTask networkTask;
	ProductList rankListInfo;
	RankAdapter rankListAdapater;
	ICNRadioButtonView radioView;
	
	private LoggingHandlerThread handlerThread;
	private Handler handler;
	
	/**
	 * For example, tab 2 gives topRankUrl + "?oid=<userId>&dpi=<dpi>&plaid=1016and&index=2", with
	 * the user id and dpi read at call time.
	 */
	static String buildRankUrl(int tab){
		String url;
		url = ApiUrls.topRankUrl + "?oid=" + AppConfig.userId 
		+ "&dpi=" + ApiUrls.getDpi()
		+ "&plaid=1016and"
		+ "&index=" + tab;
		
		return url;
	}

	static void setupList(TopRankActivity activity){
		View view = LayoutInflater.from(activity).inflate(R.layout.listtop, null);
		activity.listView.addHeaderView(view);
		// The adapter reads rankListInfo as set by the most recent parseRank, so parsing must come
		// first.
		activity.rankListAdapater.setProductList(activity.rankListInfo);
		activity.listView.setAdapter(activity.rankListAdapater);
		activity.listView.setOnItemClickListener(new RankItemClickListener(activity));
		activity.listView.setOnScrollListener(new RankScrollListener(activity));
	}

	/**
	 * rankListInfo is replaced before parsing, so a failed parse leaves a new list holding only
	 * the items read before the failure. A missing "proimage" or "propage" stops parsing before
	 * any product is added. A missing "cids" keeps the products but adds no cids.
	 */
	static void parseRank(TopRankActivity activity, byte[] result){
		try{
			String json = AppUtil.decodeResponse(new String(result, "UTF-8"));
			Logger.log("rank", "rank json = " + json);
			activity.rankListInfo = new ProductList();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray products = jsonObject.getJSONArray("product");
			activity.rankListInfo.smallImage = jsonObject.getString("proimage");
			activity.rankListInfo.productPage = jsonObject.getString("propage");
			for(int i=0;i<products.length();i++){
				ProductItem item = new ProductItem();
				JSONObject obj = products.getJSONObject(i);
				item.name = obj.getString("proName");
				item.description = obj.getString("protDescribe");
				item.proPrice = obj.getString("proPrice");
				item.rank = obj.getString("rank");
				item.playable = obj.getBoolean("playable");
				item.cid = obj.getString("cid");
				activity.rankListInfo.products.add(item);
			}
			JSONArray cids = jsonObject.getJSONArray("cids");
			for(int i=0;i<cids.length();i++){
				activity.rankListInfo.cids.add(cids.getString(i));
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.toprank);
        // Each array holds three entries and is created before the first request, so handlers that
        // use the arrays never find them null.
        endIndexes = new int [3];
        startIndexes = new int [3];
        String title = getIntent().getStringExtra("title");
        titleView = (ICNTitleView) findViewById(R.id.titleView);
        // A missing or empty "title" extra falls back to the default title.
        if(title != null && !title.equals("")){
        	titleView.setTitle(title);
		}else{
			titleView.setTitle("今日热门");
		}
    	
        titleView.setLeftClickListener(titleClickListener);
        radioView = (ICNRadioButtonView) findViewById(R.id.radioView);
		RadioButton btn1 = radioView.getFirstRadioButton();
		RadioButton btn2 = radioView.getSecondRadioButton();
		RadioButton btn3 = radioView.getThirdRadioButton();
		
		btn1.setOnClickListener(new RankTabClickListener(this, 1));
		btn2.setOnClickListener(new RankTabClickListener(this, 2));
		btn3.setOnClickListener(new RankTabClickListener(this, 3));
		
		rankListAdapater = new RankAdapter(this);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		listView = (LitviewNoFadingEdge) findViewById(R.id.listview);
		handlerThread = new LoggingHandlerThread("StrollPageActivity");
		
		handlerThread.start();
		
		handler = new RankWorkerHandler(this, handlerThread.getLooper(), handlerThread);
		
		networkTask = new HttpRequestTask(this, handler, 0);
		// selectedTab is 1 at this point, because field initializers run before onCreate.
		networkTask.request(buildRankUrl(selectedTab), 0, 0);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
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
		// The index is passed through a string and parsed back to an int. Values 1, 2 and 4 record
		// page events, and any other value records none.
		int index = Integer.parseInt(radioView.secondIndex + "");
		switch(index){
		case  1:
			PointStatistics.getInstance().recordEventPage("3306", this, true);
			break;
		case 2:
			PointStatistics.getInstance().recordEventPage("3307", this, true);
			break;
		case 4:
			PointStatistics.getInstance().recordEventPage("3308", this, true);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (handlerThread != null) {
			handlerThread.quit();
		}
		super.onDestroy();
	}

	/**
	 * Field initializers like this one run when the activity is constructed, so the listener gets
	 * the instance before onCreate.
	 */
	private View.OnClickListener titleClickListener = new RankTitleClickListener(this);

	int[] endIndexes;
	int[] startIndexes;
	int selectedTab = 1;
	
	Handler uiHandler = new RankUiHandler(this);
	
}
