/*
 * Shows items priced against one product passed in by the launching intent, with the product
 * itself inserted and highlighted. onCreate reads the product and a request url from the extras,
 * starts a background looper thread and posts the url to it. PageLoadHandler then fetches the
 * reply with postAndReadText, turns it into compareList with parseCompareJson and, on success,
 * adds the product with insertCurrentProduct. The outcome code goes back to resultHandler, which
 * swaps the progress view for either the list or a no-result warning. compareList and
 * highlightIndex are written on the worker thread and read on the UI thread only after that
 * message arrives.
 */
package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.AuctionItem;
import com.zalsalin.melvivio.ui.adapter.PriceAdapter;
import com.zalsalin.melvivio.util.AuctionItemComparator;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ComparePriceActivity extends Activity {

	private final int startMessageId = 201314;
	/**
	 * Message code resultHandler reacts to; its arg1 carries the code returned by
	 * parseCompareJson.
	 */
	private final int resultMessageId = 201315;

	/**
	 * Sends an empty-body POST and returns the reply as UTF-8 text, each line ending in "\n".
	 * Failures never throw: a broken read yields "Fail to convert net stream!" and a failed
	 * request yields "Fail to establish http connection!" plus the exception text.
	 * parseCompareJson rejects both as invalid JSON and returns -1.
	 */
	public static String postAndReadText(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream instream;
			instream = entity.getContent();
			String thePage = "Fail to convert net stream!";
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream,"utf-8"));

				// do reading, usually loop until end of file reading  
				StringBuilder builder = new StringBuilder();
				String line = null;
				while((line = reader.readLine()) != null) {
					builder.append(line + "\n");
				}
				instream.close(); 
				thePage = builder.toString();	 
			} catch (Exception e) {
			}
			return thePage;
		} catch (Exception e) {
			return "Fail to establish http connection!"+e.toString();
		} finally {
			// Runs on every return path, so the connections of this one-off client are released.
			httpclient.getConnectionManager().shutdown();
		}
	}

	private class TitleClickListener2 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// This matches only because onCreate gives the title view's left button the id
			// back_button_compare; clicks from any other view do nothing.
			switch (v.getId()) {
			case R.id.back_button_compare:
				finish();
				break;

			}			
		}

	}
	private View.OnClickListener titleClickListener = new TitleClickListener2();

	private RelativeLayout progressLayout;
	public final void showProgress() {
		// The null check covers onCreate returning early without a request url, when
		// progressLayout is never looked up.
		if(progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
	}
	public final void hideProgress() {
		if(progressLayout != null) progressLayout.setVisibility(View.INVISIBLE);
	}
	
	private LoggingHandlerThread workerThread;
	Handler workerHandler;

	/**
	 * Created without a looper, so it binds to the thread that builds the activity, the main
	 * thread, and all view changes happen there.
	 */
	Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case resultMessageId:{
				hideProgress();
				// Only a code of exactly 0 shows the list; -1 and any other server code, positive
				// ones included, show the no-result layout and warning icon.
				if(msg.arg1 == 0) {
					adapter = new PriceAdapter(ComparePriceActivity.this, compareList, highlightIndex);
					listView.setAdapter(adapter);
					listView.setVisibility(View.VISIBLE);
			    	listView.setSelection(highlightIndex);
			        noResultLayout.setVisibility(View.GONE);	
			        warningIcon.setVisibility(View.GONE);					
				} 
				else {
					listView.setVisibility(View.GONE);
					noResultLayout.setVisibility(View.VISIBLE);
					warningIcon.setVisibility(View.VISIBLE);
				}
			}
			break;

			}
		}
	};


	/**
	 * Runs on workerThread's looper, so the network call and parsing stay off the main thread.
	 */
	private class PageLoadHandler extends Handler {
		LoggingHandlerThread thread;
		public PageLoadHandler(Looper looper, LoggingHandlerThread _thread) {
			super(looper);
			thread = _thread;
		}

		public void handleMessage(Message msg) {
			// Only what 0, the request sent from onCreate, is acted on; other messages are
			// dropped.
			if(msg.what == 0) {
				String jobIdStr = (String)msg.obj;
				String page = postAndReadText(jobIdStr);
				int code = parseCompareJson(page);
				// A negative code means there is no usable list, so the product is not inserted
				// and highlightIndex is left unchanged.
				if(code >= 0) insertCurrentProduct();

				Message msgx = new Message();
				msgx.what = resultMessageId;
				msgx.arg1 = code;
				// Sent after compareList and highlightIndex are set, so resultHandler sees the
				// finished list.
				resultHandler.sendMessage(msgx);
			}

		}
	}

	// Posts the page data to the upload url and hands the decoded reply to the worker handler
	private void uploadPageData(String pageData, int uploadType) {
		int sum = 0;
		Logger.log(logTag, "pageData =" + pageData);
		String uploadUrl = ApiUrls.pageUploadUrl;
		// uploadType 2 selects the alternate endpoint; every other value uses pageUploadUrl.
		if(uploadType == 2) {
			uploadUrl = ApiUrls.pageUploadUrlAlt;
		}
		Logger.log("connect", "uploadurl = " + uploadUrl);
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "text/html");
			out = new DataOutputStream(conn.getOutputStream());
			ByteArrayInputStream bais = new ByteArrayInputStream(pageData.getBytes("UTF-8"));
			Logger.log("bais.len = " + bais.available());
			byte[] buf = new byte[1024];
			int read;
			// Copies the UTF-8 bytes in 1024-byte chunks, so sum ends as the byte count: 2500
			// bytes go out as 1024, 1024 and 452.
			while((read = bais.read(buf)) != -1) {
				sum += read;
				out.write(buf, 0, read);
			}
			Logger.log(logTag, "sum = " + sum);
			bais.close();
			out.flush();
			in = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			int ch;
			while((ch = in.read()) != -1) {
				sb.append((char) ch);
			}
			String result = AppUtil.decodeResponse(sb.toString().trim());
			Logger.log(logTag, "=============" + result);
			Message msg = new Message();
			msg.arg1 = uploadType;
			msg.obj = result;
			msg.what = resultMessageId;
			workerHandler.sendMessage(msg);
			out.close();
		} catch (Exception e) {
			resultHandler.sendEmptyMessage(1002);
			Logger.log("=============" + e.toString());
		} finally {
			// Each close has its own try, so a failure closing the output still lets the input
			// close and the connection disconnect.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ignored) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Rebuilds compareList from the reply and returns the server's resultCode, or -1 when
	 * returnCount is 0 or nothing could be parsed.
	 */
	final int parseCompareJson(String json) {
        compareList = new ArrayList<AuctionItem>();
        int resultCode = 0, returnCount = 0;
    	try {
    		Logger.log(logTag, "STR = " + json);
			JSONObject rootData = new JSONObject(json);
			resultCode = rootData.getInt("resultCode");
			returnCount = rootData.getInt("returnCount");
			if(returnCount == 0) resultCode = -1;
			if(resultCode >= 0) {
				JSONArray rateListJson = rootData.getJSONArray("compareList");
			    for(int i=0;i<rateListJson.length(); i++)   {
			    	JSONObject obj = rateListJson.getJSONObject(i);
			    	AuctionItem item = new AuctionItem();
			    	item.title = obj.getString("title");
			    	item.link = obj.getString("link");
			    	item.pic = obj.getString("pic");
			    	item.price = obj.getString("price");
			    	item.priceValue = Float.parseFloat(item.price) ;
			    	// priceDiff is the item's price minus the product's price, so an item at
			    	// "95.5" against a product at "100" gets -4.5. A non-numeric price throws here
			    	// and ends the loop.
			    	item.priceDiff = item.priceValue - Float.parseFloat(proPrice);
			    	// type, sellerCount, detailAddress and logo are optional. A missing title,
			    	// link, pic, price, salesVolume or userNickName throws instead. The last type
			    	// read is also kept in the activity's type field.
			    	if(!obj.isNull("type"))
			    	     this.type = item.type = obj.getInt("type");   
			    	if(!obj.isNull("sellerCount"))
			    	     item.sellerCount = obj.getInt("sellerCount");
			    	item.salesVolume = obj.getInt("salesVolume");
			    	item.userNickName = obj.getString("userNickName");
			    	if(!obj.isNull("detailAddress"))
			    	     item.detailAddress = obj.getString("detailAddress");
			    	if(!obj.isNull("logo"))
			    	     item.logo = obj.getString("logo");
			    	compareList.add(item);
			    }
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Items parsed before a failure are kept along with the server's code. Only an empty
			// list turns a failure into -1, as with invalid JSON, which fails before any item is
			// read.
			if(compareList.size() == 0) resultCode = -1;
		}

		return resultCode;
	}

	// Adds the current product to the list, sorts it and remembers where it ended up
	private void insertCurrentProduct() {
		// With nothing fetched there is nothing to compare against, so the product is not added.
		if(compareList.size() == 0) return;
		AuctionItem item = new AuctionItem();
		item.title = proName;
		item.priceValue = Float.parseFloat(proPrice);
		item.price = AppUtil.formatPrice(item.priceValue);
		// The product row gets a logo marker only when the first fetched item has a non-empty
		// logo.
		if(!((AuctionItem) compareList.get(0)).logo.equals("")) {
			item.logo = "logo";
		}
		item.link = link;
		item.isOwn = true;
		compareList.add(item);
		// Sorting moves the product, so its position is found afterwards by its isOwn flag. If
		// three fetched items sort with the product second, highlightIndex becomes 1.
		Collections.sort(compareList, new AuctionItemComparator());
		for(int i = 0; i < compareList.size(); i++) {
			if(((AuctionItem) compareList.get(i)).isOwn) {
				highlightIndex = i;
				return;
			}
		}
	}

    LitviewNoFadingEdge listView;
    LinearLayout noResultLayout;
    BaseAdapter adapter;
    /**
     * Holds AuctionItem objects and is replaced on each parse, which runs on the worker thread.
     */
    ArrayList compareList;
    private ImageView warningIcon;
    String proName, proPrice, link, proImg;
	int proSource;
	/**
	 * Position of the product row in the sorted compareList; resultHandler passes it to
	 * PriceAdapter and scrolls to it.
	 */
	int highlightIndex;
	int type;
	long cid;
	String logTag = "page";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.compareprice_layout);
		
		Bundle extra = getIntent().getExtras();
		String rateUrl = extra.getString("rateUrl");
		cid = extra.getLong("cid");
		// Without a request url the layout is shown, but no views are wired and no worker thread
		// starts. That is why showProgress, hideProgress and onDestroy check for null.
		if(rateUrl == null || rateUrl.equals("")) return;
		this.proName = extra.getString("proName");
		this.proPrice = extra.getString("proPrice");
		this.link = extra.getString("link");
		this.proSource = extra.getInt("proSource");
		proImg = extra.getString("proImg");
		
        progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		
		ICNTitleView titleView = (ICNTitleView) this.findViewById(R.id.titleView);
		// Renumbering the left button lets TitleClickListener2 recognise it as the back button.
		titleView.getLeftButton().setId(R.id.back_button_compare);
		titleView.setLeftClickListener(titleClickListener);

	    listView = (LitviewNoFadingEdge) findViewById(R.id.listview);	    
	    noResultLayout = (LinearLayout) this.findViewById(R.id.linear_noResult);
	    warningIcon = (ImageView) findViewById(R.id.gantanhao);
	    warningIcon.setBackgroundColor(AppConfig.themeColor);
	    
		titleView.setTitle(proName);

		workerThread = new LoggingHandlerThread("StrollPageActivity");
		workerThread.start();
		// The handler uses the worker thread's looper, so the message sent below is handled there
		// rather than on the main thread.
		workerHandler = new PageLoadHandler(workerThread.getLooper(), workerThread);
		showProgress();
		Message msg = new Message();
		msg.obj = rateUrl;
		msg.what = 0;
		workerHandler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends the worker thread's message loop; messages still queued are
		// discarded.
		if(workerThread != null) workerThread.getLooper().quit();
	}

}
