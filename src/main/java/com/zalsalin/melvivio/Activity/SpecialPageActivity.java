/*
 * Shows a paged list of "specials" kept in a local SpecialDatabase and filtered against a server
 * clock. On every resume, onResume checks the database. If it already has rows, only the server
 * time is requested; otherwise the special list is requested, and parseSpecials stores the parsed
 * items and then requests the server time. handleTimeResponse records that time and signals
 * handler, while loadValidSpecials and fillCurrentPage turn database rows into the items list and
 * page slices. The static helpers take the activity and work on its package-private fields, so
 * those fields are the state shared with the handler and listener classes.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.SpecialItem;
import com.zalsalin.melvivio.ui.adapter.SpecialPageAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.SpecialDatabase;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.util.BitmapCache;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialPageActivity extends Activity {
	ICNTitleView titleView;
	LitviewNoFadingEdge listView;
	SpecialDatabase database;
	private RelativeLayout progressLayout;
	List items; //database
	List pageItems; //current page of database.
	SpecialPageAdapter adapter;
	private final String tag = "SpecialPageActivity";

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * -1 means no server time yet; loadValidSpecials then falls back to the device clock.
	 */
	long serverTime = -1;
	private String serverDate = "";
	
	/**
	 * Page numbers are 1-based; fillCurrentPage derives the slice bounds from this value and
	 * pageSize.
	 */
	int currentPage = 1;
	int totalPages = 0;
	private final int pageSize = 6;
	
	private AdapterView.OnItemClickListener itemClickListener = new SpecialItemClickListener(this);

	/**
	 * Expects message.obj to be the raw response bytes. Nothing is stored unless "result" is
	 * present and true. Any missing or malformed field throws into the catch, so items parsed
	 * before the failure are never inserted and handler gets 502.
	 */
	static void parseSpecials(SpecialPageActivity activity, Message message) {
		byte[] data = (byte[]) message.obj;
		activity.adapter = null;
		List list = new ArrayList();
		try {
			String s = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log(activity.tag, "json = " + s);
			JSONObject jsonobject = new JSONObject(s);
			if (!jsonobject.isNull("result")) {
				if (jsonobject.getBoolean("result")) {
					String smallImage = jsonobject.getString("smallImage");
					// These two values are read and discarded, but a missing key or a non-numeric
					// time still aborts the parse.
					jsonobject.getString("deleteId");
					Long.parseLong(jsonobject.getString("time"));
					JSONArray jsonarray = jsonobject.getJSONArray("specials");
					for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
						SpecialItem item = new SpecialItem();
						JSONObject specialObject = jsonarray.getJSONObject(i);
						item.setSpecId(specialObject.getLong("specId"));
						item.setSpecType(specialObject.getInt("specType"));
						// smallImage is a shared prefix; each specImage is appended to it.
						item.setSpecImage(smallImage + specialObject.getString("specImage"));
						item.setSpecName(specialObject.getString("specName"));
						item.setSpecDescribe(specialObject.getString("specDescribe"));
						item.setUpdateDate(Long.parseLong(specialObject.getString("uDate")));
						String endDate = specialObject.getString("endDate");
						// An empty endDate is stored as -1, which loadValidSpecials treats as
						// having no end date.
						if (endDate.equals("")) {
							item.setEndDate(-1L);
						} else {
							item.setEndDate(activity.dateFormat.parse(endDate).getTime());
						}
						list.add(item);
					}
					if (activity.database == null) {
						activity.database = new SpecialDatabase(activity);
					}
					Logger.log(activity.tag, "ALL INSERT : " + activity.database.insertAll(list));
					// Fetching the server time after the insert lets the expiry check use the
					// server clock instead of the device clock.
					HttpRequestTask task = new HttpRequestTask(activity, activity.handler, 1, 0);
					task.request(ApiUrls.URL_SERVER_TIME, 4, 9);
				}
			} else {
				Logger.log(activity.tag, "Server have no Data!!!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(502);
		}
	}

	/**
	 * Rebuilds items from the given rows and deletes expired rows from the database. Rows with a
	 * positive endDate expire once serverTime passes it. The rest use the update-date rule below,
	 * so updateDate 0 with serverTime 15552000000 counts as expired because the comparison is
	 * strict.
	 */
	static void loadValidSpecials(SpecialPageActivity activity, List list) {
		if (activity.serverTime == -1L) {
			activity.serverTime = new Date().getTime();
		}
		activity.items = new ArrayList();
		if (list != null && list.size() > 0) {
			String expiredIds = "";
			for (SpecialItem item : (List<SpecialItem>) list) {
				long updateDate = item.getUpdateDate();
				long endDate = item.getEndDate();
				if (endDate > 0L) {
					if (activity.serverTime > endDate) {
						expiredIds = expiredIds + item.getSpecId() + ",";
						continue;
					}
					activity.items.add(item);
					continue;
				}
				// without an end date a special stays valid for 180 days after its update
				if (updateDate + 15552000000L > activity.serverTime) {
					activity.items.add(item);
					continue;
				}
				expiredIds = expiredIds + item.getSpecId() + ",";
			}
			if (expiredIds.length() > 0) {
				// Drops the trailing comma, so "3,7," becomes "3,7".
				String ids = expiredIds.substring(0, expiredIds.length() - 1);
				Logger.log(activity.tag, "\u8fc7\u671f\u6570\u636e\uff1a" + ids);
				// Relies on database being set, which onResume and parseSpecials do before this
				// can run.
				activity.database.deleteByIds(ids);
			}
			// Ceiling division: 13 items gives (13 + 5) / 6 = 3 pages. For an empty or null list,
			// totalPages keeps its earlier value.
			activity.totalPages = (activity.items.size() + activity.pageSize - 1) / activity.pageSize;
			Logger.log(activity.tag, "totalPage = " + activity.totalPages);
			Logger.log(activity.tag, "all.size = " + activity.items.size());
		}
	}

	static void clearPageItems(SpecialPageActivity activity) {
		activity.pageItems = null;
	}

	/**
	 * Appends the current page to pageItems without clearing it, so successive pages accumulate
	 * until clearPageItems resets the list. With 13 items and currentPage 3, j runs 12 to 17 and
	 * only index 12 is added.
	 */
	protected final void fillCurrentPage() {
		if (pageItems == null) {
			pageItems = new ArrayList();
		}
		
		Logger.log(tag, "currentPage = " + currentPage);
		
		int i = (currentPage - 1) * pageSize;
		int end = currentPage * pageSize;
		int size = items.size() - 1;
		for (int j = i; j < end; j++) {
			if (j > size) {
				continue;
			}
			Object object = items.get(j);
			pageItems.add(object);
			Logger.log(tag, "add [" + j + "]");
		}
	}
	
	/**
	 * serverTime and AppConfig change only when the response parses and has a "result" key;
	 * otherwise the previous values stay. Message 502 is sent in every case.
	 */
	protected final void handleTimeResponse(final byte response[]) {
		if (response != null && response.length > 0) {
			try {
				String s = AppUtil.decodeResponse(new String(response, "UTF-8"));
				Logger.log(tag, "json = " + s);
				JSONObject jsonobject = new JSONObject(s);
				
				if (!jsonobject.isNull("result")) {
					serverTime = jsonobject.getLong("time");
					AppConfig.serverTime = serverTime;
					serverDate = jsonobject.getString("date");
					AppConfig.serverDate = serverDate;
					Logger.log(tag, "serverTime = " + serverTime);
					Logger.log(tag, "serverDate = " + serverDate);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		handler.sendEmptyMessage(502);
	}
	
    /**
     * progressLayout stays null until onCreate has found it, hence the guard.
     */
    public final void showProgress() {
    	if (progressLayout != null) {
    		progressLayout.setVisibility(View.VISIBLE);
    	}
    }

    public final void hideProgress() {
    	if (progressLayout != null) {
    		progressLayout.setVisibility(View.INVISIBLE);
    	}	
    }
    
    /**
     * Created with the activity, so it exists before any request or static helper posts to it.
     */
    Handler handler = new SpecialPageHandler(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialpage);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		titleView = (ICNTitleView) findViewById(R.id.titleview);
		listView = (LitviewNoFadingEdge) findViewById(R.id.specialListView);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(new SpecialScrollListener(this));
		
		titleView.setLeftClickListener(new HomeTitleListener(this, false));
		titleView.setRightClickListener(new HomeTitleListener(this, true));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The receiver is registered in onResume, and an unregister failure is swallowed so
		// pausing always continues.
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				
			}
		}
		if (adapter != null) {
			BitmapCache cache = adapter.getBitmapCache();
			if (cache != null) {
				// Bitmaps are looked up under the keys "0" through size - 1 before the cache is
				// emptied. The list then gets a fresh adapter over the emptied pageItems, so it
				// has no rows left that use those bitmaps.
				for (int i = 0; i < cache.size(); i++) {
					Bitmap bitmap = (Bitmap) cache.get("" + i);
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
				cache.clear();
				if (pageItems != null) {
					pageItems.clear();
				}
				if (listView != null && pageItems != null) {
					adapter = new SpecialPageAdapter(pageItems, this);
					listView.setAdapter(adapter);
				}
			}
		}
	}
	
	private BroadcastReceiver receiver = new TitleBadgeReceiver(this);
	
	@Override
	protected void onResume() {
		super.onResume();
		// Values other than 0, 1 or 2 leave the title theme unchanged.
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.skin_green), 2);
			break;
			
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.skin_blue), 2);
			break;
			
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.skin_red), 2);
			break;
		}
		
		
		int unread = AppUtil.getUnreadMessageCount(this)
		+ AppUtil.getFriendCommentCount(this)
		+ AppUtil.getReplyCommentCount(this)
		+ AppUtil.getNoticeCount(this);
		
		// The badge shows at most 99, and a zero total hides it.
		if (unread > 99) {
			unread = 99;
		}
		
		if (unread > 0) {
			titleView.setBadgeCount(unread);
		} else {
			titleView.hideBadge();
		}
		
		// Resets the stored new-special count to 0 before broadcasting the new-special action.
		AppUtil.saveSpecialNewCount(SpecialPageActivity.this, 0);
		sendBroadcast(new Intent("com.zalsalin.broadcast.new.special"));
		
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.zalsalin.broadcast.new.noreadmsg");
		intentfilter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
		intentfilter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");
		registerReceiver(receiver, intentfilter);
		
		// A new database instance on each resume; its row count decides whether to fetch the whole
		// list or only the server time.
		database = new SpecialDatabase(this);
		int DB_COUNT = database.getCount();
		Logger.log(tag, "DB_COUNT = " + DB_COUNT);
		
		if (DB_COUNT > 0) {
			HttpRequestTask task = new HttpRequestTask(this, handler, 1, 0);
			task.request(ApiUrls.URL_SERVER_TIME, 4, 9);
		} else {
			Logger.log(tag, "DB have no Data!!!!!");
			HttpRequestTask task = new HttpRequestTask(this, handler, 1, 0);
			task.request(ApiUrls.URL_SPECIAL_LIST + "?dpi=" + ApiUrls.getDpi(), 4, 0);
		}
		
		PointStatistics.getInstance().recordEventPage("3319", this, true);
	}
}
