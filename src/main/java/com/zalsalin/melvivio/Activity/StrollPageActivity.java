package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.ApiUrls;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.SubscribeItem;
import com.zalsalin.melvivio.ui.adapter.StrollPageAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.util.StrollDatabase;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrollPageActivity extends Activity {
	ICNTitleView titleView;
	LitviewNoFadingEdge listView;
	StrollPageAdapter adapter;
	ArrayList subscribes;
	StrollDatabase database;
	private RelativeLayout searchButton;
	private LinearLayout searchButtonLayout;
	private LinearLayout searchLayout;
	private RelativeLayout progressLayout;
	private View headerView;

	private View.OnClickListener titleLeftListener = new HomeTitleListener(this, false);

	private View.OnClickListener titleRightListener = new StrollTitleRightListener(this);

	private View.OnClickListener searchClickListener = new StrollSearchClickListener(this);

	static String appendSubscribeId(String url, long subscribeId) {
		return url + "?subscribeId=" + subscribeId;
	}
	
	private void addHeader(ListView listView) {
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headerView);
		}
	}

	// 9876 is the request code of an unsubscribe request
	static void refreshList(StrollPageActivity activity, int requestCode, int type) {
		if (requestCode == 9876) {
			if (activity.deleteSubscribeId != -1L) {
				Logger.log("deleteIndex = " + activity.deleteIndex);
				activity.database.delete(activity.deleteSubscribeId);
				activity.subscribes.remove(activity.deleteIndex);
				activity.adapter.notifyDataSetChanged();
				AppUtil.showToast(activity, "\u9000\u8ba2\u6210\u529f", false);
				activity.deleteSubscribeId = -1L;
			}
		} else if (type == 4 && activity.subscribes != null && activity.subscribes.size() > 0) {
			if (((SubscribeItem) activity.subscribes.get(activity.subscribes.size() - 1)).getSubscribeId() != -99L) {
				SubscribeItem separatorItem = new SubscribeItem();
				separatorItem.setSubscribeId(-99L);
				activity.subscribes.add(separatorItem);
			}
			activity.addHeader(activity.listView);
			activity.adapter = new StrollPageAdapter(activity, activity.subscribes, activity.uiHandler);
			activity.listView.setAdapter(activity.adapter);
		}
	}

	static void trackSubscribeClick(StrollPageActivity activity, int type, long subscribeId) {
		if (type == 3) {
			PointStatistics.getInstance().recordEventPageValue("3313", activity, subscribeId, true);
		} else if (type == 1) {
			PointStatistics.getInstance().recordEventPageValue("3314", activity, subscribeId, true);
		} else if (type == 2) {
			PointStatistics.getInstance().recordEventPageValue("3315", activity, subscribeId, true);
		}
	}

	static void handleResponse(StrollPageActivity activity, Message message, int requestCode, int type) {
		if (requestCode == 9876) {
			try {
				String json = AppUtil.decodeResponse(new String((byte[]) message.obj, "UTF-8"));
				Logger.log("json = " + json);
				if (json != null && json.length() >= 2 && new JSONObject(json).getBoolean("result")) {
					Message resultMessage = new Message();
					resultMessage.what = 10;
					resultMessage.arg1 = requestCode;
					activity.uiHandler.sendMessage(resultMessage);
				}
			} catch (Exception e) { }
		} else {
			if (type == 4) {
				activity.saveSubscribes((byte[]) message.obj);
			}
			Message resultMessage = new Message();
			resultMessage.what = 10;
			resultMessage.arg1 = requestCode;
			resultMessage.obj = message.obj;
			Bundle bundle = new Bundle();
			bundle.putInt("mType", type);
			resultMessage.setData(bundle);
			activity.uiHandler.sendMessage(resultMessage);
		}
	}

	static void markDataLoaded(StrollPageActivity activity) {
		activity.dataLoaded = true;
	}
	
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

	private void saveSubscribes(final byte response[]) {
		try {
			int error = 1;
			String json = AppUtil.decodeResponse(new String(response, "UTF-8"));
			Logger.log("json = " + json);
			if (json != null && json.length() > 2) {
				JSONObject jsonObject = new JSONObject(json);
				
				try {
					error = jsonObject.getBoolean("result") ? 1 : 0;
					
				} catch (Exception e) {
					error = 1;
				}
				
				if (error != 0) {
					//Success , we save subscribes to database
					database.close();
					try {
						deleteDatabase("stroll.db");
					} catch (Exception e) { }
					database = new StrollDatabase(this);
					
					JSONArray jsonarray = jsonObject.getJSONArray("subscribes");
					if (subscribes != null) {
						subscribes.clear();
						subscribes = null;
					}
					subscribes = new ArrayList();
					
					JSONObject subscribeObject;
					SubscribeItem item;
					ArrayList notDefaultSubscribes = new ArrayList();
					
					for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {
						item = new SubscribeItem();
						subscribeObject = jsonarray.getJSONObject(i);
						Logger.log("==========" + i + "============");
						try {
							item.setDefaultSubscribe(subscribeObject.getBoolean("defaultSubscribe"));
							Logger.log("defaultSubscribe = " + item.isDefaultSubscribe());
						} catch (Exception e) {
							
						}
						
						try {
							item.setSubscribeType(subscribeObject.getInt("subscribeType"));
							Logger.log("subscribeType = " + item.getSubscribeType());
						} catch (Exception e) {
							
						}
						
						try {
							item.setActionUrl(subscribeObject.getString("actionURL"));
							Logger.log("actionURL = " + item.getActionUrl());
						} catch (Exception e) {
							
						}
						
						try {
							item.setName(subscribeObject.getString("name"));
							Logger.log("name = " + item.getName());
						} catch (Exception e) {
							
						}
						
						try {
							item.setSubscribeId(subscribeObject.getLong("subscribeId"));
							Logger.log("subscribeId = " + item.getSubscribeId());
						} catch (Exception e) {
							
						}
						
						try {
							item.setSmallImage(subscribeObject.getString("smallImage"));
							Logger.log("smallImage = " + item.getSmallImage());
						} catch (Exception e) {
							
						}
						
						item.setSubscribed(true);
						
						try {
							item.setType(subscribeObject.getInt("type"));
							Logger.log("type = " + item.getType());
						} catch (Exception e) {
							
						}
						
						boolean ret = database.insert(item.getSubscribeId(),
								item.getSubscribeType(),
								item.isSubscribed(),
								item.isDefaultSubscribe(),
								item.getSmallImage(),
								item.getName(),
								item.getActionUrl(),
								item.getType()
						);
						
						if (item.isDefaultSubscribe()) {
							subscribes.add(item);
						} else {
							notDefaultSubscribes.add(item);
						}
						Logger.log("insert = " + ret);
						Logger.log("################################");
					}
					
					for (int i = 0; i < notDefaultSubscribes.size(); i++) {
						subscribes.add(notDefaultSubscribes.get(i));
					}
					notDefaultSubscribes.clear();
				}
			}
		} catch (Exception e) { }
	}
	
	private void requestSubscribes() {
		HttpRequestTask task = new HttpRequestTask(this, workerHandler, 1, 0);
		task.request(ApiUrls.URL_SUBSCRIBES, 4, 0);
	}

	Handler uiHandler = new StrollHandler(this);
	
	Handler workerHandler;
	private LoggingHandlerThread workerThread;
	long deleteSubscribeId;
	int deleteIndex;

	private BroadcastReceiver receiver = new TitleBadgeReceiver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strollpage);
		deleteSubscribeId = -1;

		searchButton = (RelativeLayout) findViewById(R.id.searchbtn);
		titleView = (ICNTitleView) findViewById(R.id.titleview);
		listView = (LitviewNoFadingEdge) findViewById(R.id.strollcontent);
		searchButtonLayout = (LinearLayout) findViewById(R.id.lsearchbtn);
		searchLayout = (LinearLayout) findViewById(R.id.lsearch);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);
		headerView = LayoutInflater.from(this).inflate(R.layout.listtop_stroll, null);

		workerThread = new LoggingHandlerThread("StrollPageActivity");
		workerThread.start();
		workerHandler = new StrollWorkerHandler(this, workerThread.getLooper(), workerThread);
		
		titleView.setLeftClickListener(titleLeftListener);
		titleView.setRightClickListener(titleRightListener);
		searchButton.setOnClickListener(searchClickListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (workerThread != null) {
			workerThread.quit();
		}
		super.onDestroy();
	}

	boolean dataLoaded;
	@Override
	protected void onResume() {
		super.onResume();
		dataLoaded = false;
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.skin_green), 2);
			searchLayout.setBackgroundResource(R.color.skin_green);
			searchButtonLayout.setBackgroundResource(R.drawable.stroke_round_green);
			
			break;
			
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.skin_blue), 2);
			searchLayout.setBackgroundResource(R.color.skin_blue);
			searchButtonLayout.setBackgroundResource(R.drawable.stroke_round_blue);
			
			break;
			
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.skin_red), 2);
			searchLayout.setBackgroundResource(R.color.skin_red);
			searchButtonLayout.setBackgroundResource(R.drawable.stroke_round_red);
			
			break;
		}
		
		int unread = AppUtil.getUnreadMessageCount(this)
		+ AppUtil.getFriendCommentCount(this)
		+ AppUtil.getReplyCommentCount(this)
		+ AppUtil.getNoticeCount(this);
		
		if (unread > 99) {
			unread = 99;
		}
		
		if (unread > 0) {
			titleView.setBadgeCount(unread);
		} else {
			titleView.hideBadge();
		}
		
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.zalsalin.broadcast.new.noreadmsg");
		intentfilter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
		intentfilter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");
		registerReceiver(receiver, intentfilter);
		
		if (deleteSubscribeId == -1) {
			database = new StrollDatabase(this);
			
			if (subscribes != null) {
				subscribes.clear();
				subscribes = null;
			}
			
			boolean getFromCache = false;
			String netType = AppUtil.getNetworkType(StrollPageActivity.this);
			if (netType == null) {
				if (AppConfig.netType == null) {
					netType = "wifi";
				} else {
					netType = AppConfig.netType;
				}
			}
			String cachedData = AppUtil.getCachedData(ApiUrls.URL_SUBSCRIBES, netType, StrollPageActivity.this);
			if (cachedData != null && cachedData.length() > 0) {
				getFromCache = AppUtil.isCacheValid(cachedData);
			}
			
			//如果缓存为空，或者缓存无效，再次从服务器端加载
			if (!getFromCache) {
				requestSubscribes();
			} else {
				subscribes = database.queryAll();
				if (subscribes != null && subscribes.size() > 0) {
					if (((SubscribeItem) subscribes.get(subscribes.size() - 1)).getSubscribeId() != -99L) {
						SubscribeItem separatorItem = new SubscribeItem();
						separatorItem.setSubscribeId(-99L);
						subscribes.add(separatorItem);
					}
					
					addHeader(listView);
					adapter = new StrollPageAdapter(this, subscribes, uiHandler);
					listView.setAdapter(adapter);
				} else {
					requestSubscribes();
				}
			}
		}
		
		PointStatistics.getInstance().recordEventPage("3321", this, true);
	}
}
