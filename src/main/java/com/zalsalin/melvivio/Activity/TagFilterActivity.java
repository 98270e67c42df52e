/*
 * Shows tag groups fetched from the server for the current user, with a back button and a loading
 * overlay. onCreate records the start time, binds the views and sends one HTTP request that
 * reports to this activity's handler. handleResponse turns the reply body into ItemList groups of
 * Stamp entries and puts a new TagFilterAdapter on the list. onDestroy reports how long the screen
 * was open.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Stamp;
import com.zalsalin.melvivio.model.ItemList;
import com.zalsalin.melvivio.adapter.TagFilterAdapter;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagFilterActivity extends Activity {

	private Handler handler = new TagFilterMessageHandler(this);
	private RelativeLayout loadingLayout;
	private ImageView backButton;
	private TextView emptyText;
	private ListView tagListView;
	
	private HttpRequestTask requestTask;
	
	private TagFilterAdapter adapter;
	/**
	 * Wall-clock time at creation, which onDestroy uses to work out the time spent on screen.
	 */
	private long startTime;
	
	private View.OnClickListener backClickListener = new TagFilterCloseListener(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_filter_activity);
        
        startTime = System.currentTimeMillis();
        
        loadingLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        backButton = (ImageView) findViewById(R.id.tag_filter_top_back);
        emptyText = (TextView) findViewById(R.id.tag_filter_empty_text);
        tagListView = (ListView) findViewById(R.id.listViewTagFilter);
        
        backButton.setOnClickListener(backClickListener);
        
        requestTask = new HttpRequestTask(this, handler, 0, (byte) 0);
		requestTask.request(
				ApiUrls.tagFilterUrl + "?oid="+ AppConfig.userId 
				+ "&ver=343002&network_type=" + AppUtil.getNetworkType(this) + "&plaid=1016and",
				4, 1);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		long duration = System.currentTimeMillis() - startTime;
		// The span can come out negative if the system clock is set back while the screen is open,
		// so it is clamped to zero before it is reported.
		if(duration < 0){
			duration = 0;
		}
		PointStatistics.getInstance().recordDurationWithFlag("3546",this,duration,true);
		super.onDestroy();
	}

	public final void showLoading()
	{
		if(loadingLayout != null)
			loadingLayout.setVisibility(RelativeLayout.VISIBLE);
	}
	
	/**
	 * Reads the bytes as UTF-8, passes them through AppUtil.decodeResponse and parses the result
	 * as one JSON object. Only a true "result" builds the list: a false one does nothing, and a
	 * missing or null one is only logged. Any JSONException abandons the whole parse, so the list
	 * keeps whatever adapter it had before.
	 */
	protected final void handleResponse(byte[] data) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("TagFilterActivity", "json = " + json);
			JSONObject resultObject = new JSONObject(json);
			if (!resultObject.isNull("result")) {
				if (resultObject.getBoolean("result")) {
					Iterator<String> it = resultObject.keys();
					List<ItemList> list = new ArrayList<ItemList>();
					while(it.hasNext()){
						String key = it.next();
						if(key.equals("result")){
							continue;
						}
						Logger.log("TagFilterActivity", "column = " + key);
						// Each key other than "result" must look like count_name. For example,
						// "12_Colors" gives total 12 and name Colors. A key with no underscore or
						// more than one, such as "3_a_b", does not split into exactly two parts
						// and is skipped.
						String[] strs = key.split("_");
						if (strs.length != 2) {
							continue;
						}
						ItemList item = new ItemList();
						item.setTotal(Long.parseLong(strs[0]));
						item.setName(strs[1]);
						// The value must be a JSON array of objects with labelId and labelName,
						// and labelId is parsed as a long into the stamp's timestamp. An empty
						// array leaves the item's items unset, but the group is still listed.
						JSONArray arr = resultObject.getJSONArray(key);
						if (arr != null && arr.length() > 0) {
							List<Stamp> tagList = new ArrayList<Stamp>();
							for (int i = 0; i < arr.length(); i++) {
								JSONObject obj = arr.getJSONObject(i);
								Stamp tag = new Stamp();
								tag.setTimestamp(Long.parseLong(obj.getString("labelId")));
								tag.setLabel(obj.getString("labelName"));
								Logger.log("TagFilterActivity", "tag - id:" + tag.getTimestamp());
								Logger.log("TagFilterActivity", "tag - name:" + tag.getLabel());
								tagList.add(tag);
							}
							item.setItems(tagList);
						}
						list.add(item);
					}
					// Each true response replaces any earlier adapter with a new one.
					adapter = new TagFilterAdapter(this, list);
					tagListView.setAdapter(adapter);
				}
			} else {
				Logger.log("TagFilterActivity", "Server have no Data!!!!!");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public final void hideLoading()
	{
		if(loadingLayout != null)
			loadingLayout.setVisibility(RelativeLayout.INVISIBLE);
	}
}
