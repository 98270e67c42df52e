/*
 * Shows the current user's blacklisted contacts. onCreate binds the views, starts a worker thread
 * and its handler, sets up the cache helper, then calls loadBlackList. loadBlackList fills the
 * list from cached black-flagged records when the cache has any, and otherwise sends an HTTP
 * request whose handler is uiHandler. parseResponse turns a server reply into ResultData and
 * rebuilds the shared blackList field through filterBlackUsers. onListLoaded then shows either the
 * list or the empty layout and forwards the data to workerHandler; onResume applies one of three
 * colour themes and onDestroy quits the worker thread.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.friendcache.ActivityHelper;
import com.zalsalin.melvivio.adapter.ContactListAdapter;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.PinyinUtil;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackListActivity extends Activity {
	
	/**
	 * MSG_RESULT is the what code that sendResult puts on every message it posts to workerHandler.
	 */
	private final int MSG_RESULT = 10001;
	private final int MSG_ERROR = 10002;
	private final int MSG_REFRESH = 10003;
	
	
	 ImageView backButton;
	 private RelativeLayout loadingLayout; // 进度，页面数据未加载前显示
	 private ImageView headerImage;
	 private FrameLayout containerLayout;
	 private LinearLayout contentLayout; // 显示列表内容
	 private RelativeLayout emptyLayout; // 内容为空是布局
	 private LinearLayout bottomLayout; //列表布局切换
	 private ICNTitleView titleView;
	 
	 LitviewNoFadingEdge listView;
	 EditText searchInput;
	 /**
	  * Holds the black-flagged UserInfo records of the latest parse; parseResponse and
	  * filterBlackUsers both replace it with a new list, so it is empty after a failed parse or a
	  * "{}" reply.
	  */
	 ArrayList blackList;
	 
	 ContactListAdapter adapter;
		
	 /**
	  * Consulted by loadBlackList before any request is made; onListLoaded clears it when a type 2
	  * load yields no black users.
	  */
	 ActivityHelper dataManager; // 数据缓存管理

	 HttpRequestTask requestTask; // 请求数据任务
	 
	 private LoggingHandlerThread workerThread;
	 /**
	  * Built in onCreate, so sendResult can only work once onCreate has run.
	  */
	 Handler workerHandler;
	 
	 /**
	  * Passed to every HttpRequestTask and adapter built here.
	  */
	 Handler uiHandler = new BlackListActivityHandler(this);
	  
	  /**
	   * backButton 的点击事件处理
	   */
	  private View.OnClickListener backClickListener = new BlackListClearListener(this);

	  /**
	   * 标题栏左侧按钮点击事件处理
	   */
	  private View.OnClickListener titleClickListener = new BlackListFinishListener(this);
	  
	  /**
	   * Static bridge so code outside the class can reach the private parser for a given activity.
	   */
	  static ResultData parseResponseOf(BlackListActivity activity, byte[] bytes) {
		  return activity.parseResponse(bytes);
	  }
	  
	  /**
	   * 解析黑名单数据
	   * 
	   * @param bytes
	   *            返回的数据
	   * @return 解析的数据
	   */
	  private ResultData parseResponse(byte[] bytes) {
	    // Returned even when parsing fails, holding only the records added before the failure.
	    ResultData result = new ResultData();
	    // Reset before parsing, so an exception leaves an empty list rather than the previous
	    // response's users.
	    blackList = new ArrayList();
	    try {
	      String json = new String(bytes, "UTF-8");
	      json = AppUtil.urlDecode(json); // 对需要解码后的数据进行解码
	      Logger.log("BlackListActivity", "json = " + json);
	      JSONObject root = new JSONObject(json);
	      // Only a missing or null "result" key counts as data; any other value is logged as a
	      // server error and leaves records empty.
	      if (root.isNull("result")) {
	        // An object with at least one key prints longer than two characters; "{}" has length 2
	        // and falls to the next branch.
	        if (root.toString().length() > 2) { // 如果不为{}
	          // The "userpage" string is kept in message because filterBlackUsers uses it as the
	          // prefix of each pageUrl.
	          result.message = root.getString("userpage");
	          JSONArray jsonArray = root.getJSONArray("users");
	          for (int i = 0; i < jsonArray.length(); i++) {
	            JSONObject jsonObject = jsonArray.getJSONObject(i);
	            UserInfo userInfo = new UserInfo();
	            // Numbers arrive as strings; a non-numeric one throws, the catch below ends the
	            // loop, and blackList stays empty because filterBlackUsers is never reached.
	            userInfo.id = Integer.parseInt(jsonObject.getString("id"));
	            userInfo.username = jsonObject.getString("username");
	            userInfo.iconSrc = jsonObject.getString("icon_src");
	            userInfo.userId = Integer.parseInt(jsonObject.getString("userid"));
	            userInfo.isBlack = Integer.parseInt(jsonObject.getString("isblack"));
	            userInfo.pinyin = PinyinUtil.toPinyin(userInfo.username);
	            userInfo.initials = PinyinUtil.toPinyinInitials(userInfo.username);
	            result.records.add(userInfo);
	          }
	          // Runs after every record is added, so each record, black or not, gets its pageUrl.
	          filterBlackUsers(result);
	        } else if (root.toString().equals("{}")) { // 服务端不存在数据
	          blackList = new ArrayList();
	          Logger.log("BlackListActivity", "Server have no Data!!!!!");
	        }
	      } else { // 如果存在异常
	        Logger.log("BlackListActivity", "Server have Exception!!!!!");
	      }
	    } catch (Exception ex) { 
	      // Errors are only printed; the caller still receives the partly filled result.
	      ex.printStackTrace();
	    }
	    return result;
	  }
	  
	  /**
	   * 按用户id向服务器发送请求
	   */
	  static void requestUserState(BlackListActivity activity, int userId) {
		  // The task reports to uiHandler and is given the target userId.
		  activity.requestTask = new HttpRequestTask(activity, activity.uiHandler, userId, (byte) 0);
		  // uid carries the target user and oid carries AppConfig.userId.
		  String url = ApiUrls.BLACK_USER_URL + "?uid=" + userId + "&oid=" + AppConfig.userId;
		  activity.requestTask.request(url, 4, 4, 2);
	  }
	  
	  /**
	   * 处理加载完成的数据
	   */
	  static void onListLoaded(BlackListActivity activity, ResultData data, int type) {
		  // Only type 2 touches the views, and it reads blackList as left by the latest parse, not
		  // data.records. Types 1, 2 and 3 all forward data; any other type sends nothing.
		  if (type == 2) {
			  if (activity.blackList.size() > 0) {
				  activity.adapter.setContacts(activity.blackList);
				  activity.listView.setAdapter(activity.adapter);
				  activity.setListVisible(true);
			  } else {
				  activity.setListVisible(false);
				  // With no black users the cached data is cleared as well.
				  activity.dataManager.clear();
			  }
		  }
		  if (type == 2) {
			  activity.sendResult(data);
		  } else if (type == 1) {
			  activity.sendResult(data);
		  } else if (type == 3) {
			  activity.sendResult(data);
		  }
	  }
	  
	  /**
	   * 传递参数给Handler
	   * @param data
	   */
	  private void sendResult(ResultData data) {
		    // workerHandler is built on the worker thread's looper, so the result is handled
		    // through that handler rather than uiHandler.
		    Message msg = new Message();
		    msg.obj = data;
		    msg.what = MSG_RESULT;
		    workerHandler.sendMessage(msg);
	  }
	  
	  /**
	   * 设置可见性
	   * @param visible
	   */
	  private void setListVisible(boolean visible) {
		    // Exactly one of the content and empty layouts is visible after each call.
		    if (visible) {
		      contentLayout.setVisibility(View.VISIBLE);
		      emptyLayout.setVisibility(View.GONE);
		    } else {
		      contentLayout.setVisibility(View.GONE);
		      emptyLayout.setVisibility(View.VISIBLE);
		    }
	  }
	  
	  
	  /**
	   * 解析黑名单标记数据
	   * 
	   * */
	  static Flag parseButtonResult(byte[] bytes, final String message) {
		    // A default Flag is returned for a body of two characters or fewer, or on any
		    // exception.
		    Flag flag = new Flag();
		    try {
		      String json = new String(bytes, "UTF-8");
		      json = AppUtil.urlDecode(json); // 对需要解码后的数据进行解码
		      Logger.log("lybconnect", "button json = " + json);
		      // The length test runs on the raw decoded text, so "{}" is never parsed.
		      if (json.length() > 2) { // 如果不为{}
		        JSONObject root = new JSONObject(json);
		        // getString throws when "result" is absent, and the catch then returns the default
		        // flag; parseBoolean yields true only for "true", ignoring case.
		        String result = root.getString("result");
		        if (result != null) {
		          flag.enabled = Boolean.parseBoolean(result);
		        }
		        if (!root.isNull("msg")) {
		          String msg = root.getString("msg");
		          if (msg != null) {
		            // The caller's text is put in front of the server's; for example, "A" and "B"
		            // give "AB".
		            flag.message = message + msg;
		          }
		        }
		      }
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		    return flag;
	  }
	  /**
	   * 对服务器端返回的数据进行过滤，仅保存黑名单用户列表
	   * @param r 全部用户数据
	   */
	  private void filterBlackUsers(ResultData r) {
	    // Keeps the order of r.records; rebuilt on each call.
	    blackList = new ArrayList();
	    for (int i = 0; i < r.records.size(); i++) {
	      UserInfo info = (UserInfo)r.records.get(i);
	      // The "userpage" value is used as a raw prefix. For example, with userId 20 and
	      // userId 7, "oid=20&uid=7" is appended directly to it.
	      info.pageUrl = r.message + "oid=" + AppConfig.userId + "&uid=" + info.userId;
	      // Only records whose isBlack equals UserInfo.BLACK_FLAG are kept.
	      if (info.isBlack == UserInfo.BLACK_FLAG) {
	        blackList.add(info);
	      }
	    }
	  }
	  /**
	   * 加载黑名单列表数据
	   */

	  final void loadBlackList() {
		  // A fresh adapter on each load, also wired to uiHandler.
		  adapter = new ContactListAdapter(this, uiHandler); // 初始化adapter
		  contentLayout.setVisibility(View.GONE); // 此时数据还未加载，故隐藏内容
		    // The cache path needs both cached data and a nonzero black count; the size check
		    // below still covers a result that comes back empty.
		    if (dataManager.hasData() && dataManager.countOf(UserInfo.BLACK_FLAG) != 0) { // 如果存在数据
		      // Loading is shown and hidden around a synchronous cache read.
		      showLoading();
		      ResultData data = dataManager.getResult(UserInfo.BLACK_FLAG);
		      if (data.records.size() == 0) { // 如果消息列表存在但在消息列表为空，无消息条数为0
		        setListVisible(false);
		      } else {
		    	adapter.setContacts(data.records); // 将缓存中获取的值传给adapter
		    	listView.setAdapter(adapter); 
		        setListVisible(true);
		        Logger.log("BlackListActivity", "list = " + data.records.size());
		      }
		      hideLoading();
		    } else {
		      // 从服务器获取
		      requestTask = new HttpRequestTask(this, uiHandler, true, (byte) 0);
		      String url = ApiUrls.BLACK_LIST_URL;
		      url = url + "?oid=" + AppConfig.userId + "&maxid=-1";
		      requestTask.request(url, 4, 2);
		    }
	  }
	  /**
	   * 显示加载进度
	   */
	  public final void showLoading() {
		    if (loadingLayout != null) {
		      loadingLayout.setVisibility(View.VISIBLE);
		    }
	  }
	  /**
	   * 隐藏加载进度
	   */
	  public final void hideLoading() {
		    if (loadingLayout != null) {
		      // INVISIBLE keeps the layout's space, unlike GONE.
		      loadingLayout.setVisibility(View.INVISIBLE);
		    }
	  }
	  /**
	   * 请求码为100且结果为RESULT_OK时重新加载黑名单
	   */
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent bundle) {
		  // The reload goes through loadBlackList, so a cache that still holds black records is
		  // used instead of the server.
		  if (requestCode == 100) {
			  if (resultCode == RESULT_OK)
				  loadBlackList();
		      }
	  }
	  /**
	   * 当activity第一次被创建的时候会调用onCreate方法，主要用于做一些初始化的动作
	   */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: views are found before listeners are attached, and the worker handler and
		// dataManager must exist before loadBlackList, which may read the cache.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_privatemsg_loading);
	    listView = (LitviewNoFadingEdge) findViewById(R.id.lv_message_list);
	    titleView = (ICNTitleView)findViewById(R.id.ictTitleView);
	    
	    //设置标题栏点击事件
	    titleView.setLeftClickListener(titleClickListener);
	    emptyLayout = (RelativeLayout) findViewById(R.id.rl_tip_igotnull);
	    contentLayout = (LinearLayout) findViewById(R.id.ll_message_center);
	    containerLayout = (FrameLayout) findViewById(R.id.fl_content_container);
	    
	    headerImage = (ImageView)findViewById(R.id.iv_profile_header);
	    bottomLayout = (LinearLayout)findViewById(R.id.ll_contacts_toggle);
		  
	    searchInput = (EditText)findViewById(R.id.et_contacts_search_input);
	    
	    backButton = (ImageView)findViewById(R.id.iv_message_back);
	    backButton.setOnClickListener(backClickListener);
	    
	    searchInput.addTextChangedListener(new BlackListSearchWatcher(this));
	      
	    // Started before getLooper is called, since the handler needs the thread's looper.
	    workerThread = new LoggingHandlerThread("BlackListActivity");
	    workerThread.start();
	    workerHandler = new BlackListWorkerHandler(this, workerThread.getLooper(), workerThread);
	    dataManager = new ActivityHelper(this);
	    dataManager.init();
	    loadBlackList();
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before onCreate reached the thread setup.
		if (workerThread != null) {
			workerThread.quit();
		}
		super.onDestroy();
	}
	  
	/**
	 * 当activity被用户可见的时候调用，主要用于管理界面的一些背景、样式等方面
	 */
    @Override
    protected void onResume() {
	    super.onResume();
	    /**
	     * 设置背景
	     */
	    int style = AppConfig.backgroundStyle;
	    // Applied on every resume, so a style changed elsewhere shows on return; values outside 0
	    // to 2 leave the current colours.
	    switch (style) {
	    case 0:
	    	titleView.applyTheme(getResources().getColor(R.color.default_background_color), 0);
	    	bottomLayout.setBackgroundResource(R.drawable.privatemsg_selected_default);
	    	headerImage.setBackgroundColor(getResources().getColor(R.color.default_background_color));
	    	containerLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
	      break;
	    case 1:
	    	titleView.applyTheme(getResources().getColor(R.color.orange_background_color), 0);
	    	bottomLayout.setBackgroundResource(R.drawable.privatemsg_selected_orange);
	    	headerImage.setBackgroundColor(getResources().getColor(R.color.orange_background_color));
	    	containerLayout.setBackgroundColor(getResources().getColor(R.color.orange_background_color));
	      break;
	    case 2:
	    	titleView.applyTheme(getResources().getColor(R.color.black_background_color), 0);
	    	bottomLayout.setBackgroundResource(R.drawable.privatemsg_selected_gray);
	    	headerImage.setBackgroundColor(getResources().getColor(R.color.black_background_color));
	    	containerLayout.setBackgroundColor(getResources().getColor(R.color.black_background_color));
	      break;
	    default:
	      break;
	    }
	}
}
