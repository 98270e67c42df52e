/*
 * Shows three lists of comments behind a three-button tab bar, fetching each list page by page
 * from the server. onCreate builds three request URLs, starts a background handler thread and asks
 * for page 0 of the first list; later pages come from the load*Page methods, which share the
 * `loading` flag so that only one page request starts at a time. Response bytes are turned by the
 * parse* methods into ListHolder objects of PageInfo items, and on a first page they also reset
 * that list's total and page counters. Posting and deleting comments goes through replyHandler,
 * and the result is reported through a briefly posted notification and toasts. Unread counts on
 * the tab labels come from stored values on resume and from broadcasts received between onResume
 * and onPause.
 */
package com.zalsalin.melvivio.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.ListHolder;
import com.zalsalin.melvivio.data.PageInfo;
import com.zalsalin.melvivio.adapter.FriendCommentAdapter;
import com.zalsalin.melvivio.adapter.MyCommentAdapter;
import com.zalsalin.melvivio.adapter.ReplyCommentAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.view.ICNRadioButtonView;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.ListviewForTwoHeadRefresh;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgCenerCommentsActivity extends Activity {
	
	/**
	 * Set from the "isBlock" field of a successful publish response. A value of 0 leads to the
	 * success notification and message 556677, and 1 leads to message 113376.
	 */
	int blockStatus;
	Context context;
	ListviewForTwoHeadRefresh listView;
	FriendCommentAdapter friendCommentAdapter;
	/**
	 * Replaced by a new HttpRequestTask for every request, so it only ever refers to the most
	 * recent one.
	 */
	HttpRequestTask pageLoader;
	ListHolder replyCommentList;
	private ImageView headerImage;
	private FrameLayout headerBackground;
	private RelativeLayout loadingLayout;
	RelativeLayout emptyLayout;
	TextView emptyText;
	/**
	 * While true, none of the three load*Page methods starts a request. They set it to true,
	 * showFooter also sets it, and only hideFooter clears it; hideLoading leaves it alone.
	 */
	boolean loading;
	LinearLayout noNetworkLayout;
	FrameLayout contentLayout;
	private ICNTitleView titleView;
	ICNRadioButtonView tabSwitcher;
	Button retryButton;
	/**
	 * Background thread whose looper is handed to loadHandler. It is started in onCreate and quit
	 * in onDestroy.
	 */
	private LoggingHandlerThread workThread;
	Handler loadHandler;
	/**
	 * Taken from "pagesize" only when a first page is parsed; it is the divisor for
	 * commentTotalPages.
	 */
	private int commentPageSize;
	// 评论总页数
	int commentTotalPages;
	// 评论当前加载页码
	int commentPageIndex;
	// 评论内容总条数
	private int commentTotalCount;
	LinearLayout footerLayout;
	/**
	 * Built from FRIEND_COMMENTS_URL and requested by onCreate, onResume and loadFriendPage.
	 */
	String myCommentsUrl;
	/**
	 * Built from REPLY_COMMENTS_URL and requested by loadCommentPage.
	 */
	String friendCommentsUrl;
	/**
	 * Built from MY_COMMENTS_URL and requested by loadReplyPage.
	 */
	String replyCommentsUrl;
	
	// 当前选中的tab
	int selectedTab;
	private final int TAB_MY = 0;
	private final int TAB_REPLY = 1;
	private final int TAB_FRIEND = 2;
	
	ReplyCommentAdapter replyCommentAdapter;
	
	MyCommentAdapter myCommentAdapter;
	
	private final int MSG_FRIEND_0 = 0;
    private final int MSG_FRIEND_1 = 1;
    private final int MSG_FRIEND_2 = 2;
    private final int MSG_FRIEND_3 = 3;
    private final int MSG_FRIEND_4 = 4;
    private final int MSG_FRIEND_5 = 5;
    private final int MSG_FRIEND_6 = 6;
    private final int MSG_FRIEND_7 = 7;
    private final int MSG_FRIEND_8 = 8;
    private final int MSG_FRIEND_9 = 9;
    private final int MSG_FRIEND_10 = 10;
    private final int MSG_FRIEND_11 = 11;
	
	// 好友评论
	ListHolder friendCommentList;
	private int friendCommentCount;   //好友评论总条数
	private int friendPageSize;
	int friendTotalPages;
	/**
	 * loadFriendPage compares this against friendTotalPages - 1 before it sends a request.
	 */
	int friendPagesLoaded;

	// 当前缩图点位置
	int selectedPosition = -1;
	/**
	 * Packed ARGB int; the leading 0xff byte makes the color fully opaque.
	 */
	private final int highlightColor = 0xffffa200;
    /**
     * As a field initializer it exists before onCreate runs, which attaches it to the title bar's
     * left button.
     */
    private View.OnClickListener titleClickListener = new CommentsCloseListener(this);
	
	ListHolder myCommentList;
	// 本页翻页数
	int replyTotalPages;
	// 回复条数
	private int replyTotalCount;
	// 当前加载页码
	int replyPageIndex;

	/**
	 * Filled from "pagesize" by parseMyComments; it is the divisor for replyTotalPages.
	 */
	private int replyPageSize;

	// notification栏消息
	NotificationManager notificationManager;
	/**
	 * Holds the notification most recently built by showNotification.
	 */
	Notification notification;
	
	/**
	 * Only handles RESULT_OK for request code 9100. It reads the extras issend, msg, issubject,
	 * subjectid and commentid, and sends a request only when issend is true.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == 9100){
				boolean issend = data.getExtras().getBoolean("issend");
				String msg = data.getExtras().getString("msg");
				int isSubject = data.getExtras().getInt("issubject");
				int subjectid = data.getExtras().getInt("subjectid");
				int commentid = data.getExtras().getInt("commentid");
				if(issend){
					// With issubject 0 it posts a new comment on subjectid; any other value posts
					// a reply that also carries commentid.
					if(isSubject == 0){
						pageLoader = new HttpRequestTask(this, replyHandler, 1);						
						String tempurl = ApiUrls.SEND_COMMENT_URL;
						// Chooses the separator. A base URL with no "?" gets "?", and one such as
						// ".../send?a=1" gets "&". A "?" at index 0 counts as no "?".
						if (tempurl.indexOf("?") > 0) {
							tempurl += "&";
						} else {
							tempurl += "?";
						}
						// Only msg goes through AppUtil.urlEncode; the other parameters are ints.
						tempurl = tempurl + "oid="+ AppConfig.userId + "&subjectid=" + subjectid + "&msg=" + AppUtil.urlEncode(msg) ;
						// The server's answer goes to replyHandler, the handler given to this
						// task.
						pageLoader.request(tempurl, 0, 7);
						// The "publishing" notification is shown as soon as the request is sent,
						// before any answer arrives.
						showNotification("评论发布中...");
					}else{
						pageLoader = new HttpRequestTask(this, replyHandler, 1);						
						String tempurl = ApiUrls.SEND_REPLY_URL;
						if (tempurl.indexOf("?") > 0) {
							tempurl += "&";
						} else {
							tempurl += "?";
						}
						tempurl = tempurl + "oid="+ AppConfig.userId + "&subjectid=" + subjectid + "&commentid=" + commentid + "&msg=" + AppUtil.urlEncode(msg);
						pageLoader.request(tempurl, 0, 7);
						showNotification("评论发布中...");
					}
				}
			}
		}
	}
	
	/**
	 * Sets up the views and the background loader, builds the three list URLs and requests the
	 * first page of myCommentsUrl.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		
		setContentView(R.layout.layout_msgcenter_comments);

		contentLayout = (FrameLayout) this.findViewById(R.id.content_layout);
		noNetworkLayout = (LinearLayout) this.findViewById(R.id.no_network_layout);
		retryButton = (Button) this.findViewById(R.id.try_refresh_btn);
		headerBackground = (FrameLayout) this.findViewById(R.id.header_background);
		listView = (ListviewForTwoHeadRefresh) this.findViewById(R.id.pulllist);

		// The footer is inflated with no parent and added to the list as a footer view.
		View footer1 = LayoutInflater.from(this).inflate(
				R.layout.list_footer_layout, null);
		listView.addFooterView(footer1);

		titleView = (ICNTitleView) this.findViewById(R.id.title_bar);
        titleView.setLeftClickListener(titleClickListener);

		loadingLayout = (RelativeLayout) this
				.findViewById(R.id.footer_loading_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
		// Stays hidden until showLoading makes it visible.
		footerLayout.setVisibility(View.GONE);
		
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		
		headerImage = (ImageView) findViewById(R.id.empty_image);
		emptyText = (TextView) findViewById(R.id.empty_text);

		headerImage = (ImageView) findViewById(R.id.empty_image);
		// The thread is started before getLooper is called, so its looper exists when it is passed
		// to CommentsHandler.
		workThread = new LoggingHandlerThread("StrollPageActivity");
		workThread.start();
		loadHandler = new CommentsHandler(this, workThread.getLooper(),
				workThread);

		// Pull-to-refresh and scroll events go to helper listeners that are given this activity.
		listView.setRefreshListener(new RefreshListener(this));
		listView.setOnScrollListener(new CommentsScrollListener(this));

		myCommentsUrl = ApiUrls.FRIEND_COMMENTS_URL;
		// Because the base now contains "?", appendPageParams adds "&oid=<userId>&dpi=<size>". For
		// user 42 on a 720-pixel-wide screen the result ends with "&oid=42&dpi=240x320".
		myCommentsUrl = myCommentsUrl + "?plaid=1016and";
		myCommentsUrl = appendPageParams(myCommentsUrl,
				AppConfig.userId, getImageSize());
		
		friendCommentsUrl = ApiUrls.REPLY_COMMENTS_URL;
		friendCommentsUrl = friendCommentsUrl + "?plaid=1016and";
		// Unlike the other two URLs, this one always uses ApiUrls.getDefaultDpi() rather than
		// getImageSize().
		friendCommentsUrl = appendPageParams(friendCommentsUrl,
				AppConfig.userId, ApiUrls.getDefaultDpi());
		
		pageLoader = new HttpRequestTask(this, loadHandler, 0, (byte) 0);
		// 异步获取服务器端首页
		pageLoader.request(myCommentsUrl + "&pi=0", 0, 9, 1);

		// Built after the first request has gone out; only loadReplyPage uses it.
		replyCommentsUrl = ApiUrls.MY_COMMENTS_URL;
		replyCommentsUrl = replyCommentsUrl + "?plaid=1016and";
		replyCommentsUrl = appendPageParams(replyCommentsUrl,
				AppConfig.userId, getImageSize());
		
		tabSwitcher = (ICNRadioButtonView) findViewById(R.id.tab_switcher);
		// Each tab button gets its own listener, created with this activity.
		tabSwitcher.getFirstRadioButton().setOnClickListener(new TabZeroClickListener(this));
		tabSwitcher.getSecondRadioButton().setOnClickListener(new TabOneClickListener(this));
		tabSwitcher.getThirdRadioButton().setOnClickListener(new TabTwoClickListener(this));
	}

	/**
	 * Initialized together with the other fields, so it exists before onActivityResult or
	 * handlePublishResult can send to it.
	 */
	Handler replyHandler = new CommentsMessageHandler(this);

	/**
	 * Maps AppUtil.screenWidth to a size string. 320 gives "130x130"; 480 or any width from 540 to
	 * 800 gives "240x320"; 1080 gives "320x480". Any other width, such as 720 or 1440, keeps
	 * ApiUrls.getDefaultDpi().
	 */
	private static String getImageSize() {
		String mobjSize = ApiUrls.getDefaultDpi();
		if (AppUtil.screenWidth == 320) {
			mobjSize = "130x130";
		} else if (AppUtil.screenWidth == 480) {
			mobjSize = "240x320";
		} else if (AppUtil.screenWidth >= 540 && AppUtil.screenWidth <= 800) {
			mobjSize = "240x320";
		} else if (AppUtil.screenWidth == 1080) {
			mobjSize = "320x480";
		} 

		return mobjSize;
	}

	/**
	 * Adds oid and dpi using the same "?"/"&" rule as onActivityResult. For example, "a?plaid=x"
	 * with oid 7 and size "130x130" becomes "a?plaid=x&oid=7&dpi=130x130".
	 */
	private static String appendPageParams(String url, int oid, String mobjSize) {
		if (url.indexOf("?") > 0) {
			url += "&";
		} else {
			url += "?";
		}
		url += "oid=" + oid + "&dpi=" + mobjSize;
		return url;
	}

	/**
	 * Gets the NotificationManager once and keeps it in notificationManager for later calls.
	 */
	void showNotification(String str) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		notification = new Notification(R.drawable.ic_launcher,
				str, System.currentTimeMillis());
		// Adds the default vibration and makes the notification go away when tapped.
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 设置通知的事件消息
		CharSequence contentTitle = null; // 通知栏标题
		CharSequence contentText = str; // 通知栏内容
		// An empty Intent wrapped in a PendingIntent serves as the content action.
		Intent notificationIntent = new Intent();
		PendingIntent contentItent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		// The title is stored as null; only the text carries the message.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
		notification.contentIntent = contentItent;

		// Every call posts under id 0 and then cancels id 0 at once, so each call replaces the
		// previous one and the entry does not stay listed.
		notificationManager.notify(0, notification);
		notificationManager.cancel(0);
	}

	/**
	 * Reapplies both tab badges from the counts that AppUtil has stored.
	 */
	final void refreshTabBadges() {
		setReplyCount(AppUtil.getReplyCommentCount(this));
		setFriendCommentCount(AppUtil.getFriendCommentCount(this));
	}

	final void showLoading() {
		if (footerLayout != null){
			footerLayout.setVisibility(View.VISIBLE);
		}
	}

	void hideLoading() {
		if (footerLayout != null){
			footerLayout.setVisibility(View.GONE);
		}
	}
	
	public final void showFooter() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			loading = true;
		}
	}

	public final void hideFooter() {
		if (loadingLayout != null) {
			// INVISIBLE keeps the footer's space in the layout, whereas hideLoading uses GONE.
			loadingLayout.setVisibility(View.INVISIBLE);
			loading = false;
		}
	}

	/**
	 * Decodes the response as UTF-8 and passes it through AppUtil.decodeResponse. On a first page
	 * it resets the comment totals and stores the first item's commentid. Any exception is printed
	 * and ends parsing, and the items added so far are returned.
	 */
	final ListHolder parseCommentList(byte[] data, boolean resetTotalCount,
			String cacheFile) {
		ListHolder resultLists = new ListHolder();
		int userid = 0;
		try {
			String jsonStr = AppUtil.decodeResponse(new String(data, "UTF-8"));
			
			Logger.log("MsgCenerCommentsActivity", "lyb = " +jsonStr);
			// A decoded body of two characters or fewer, such as "{}", counts as no data: no items
			// are added and cacheFile is deleted if it exists.
			if (jsonStr.length() > 2) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// 服务器端统计的总记录数
				if (resetTotalCount) {
					commentTotalCount = jsonObject.getInt("totalcount");
					commentPageSize = jsonObject.getInt("pagesize");
					// Rounds up. totalcount 45 with pagesize 20 gives 45 % 20 = 5, so 45 / 20 + 1
					// = 3 pages; 40 with 20 gives exactly 2. A pagesize of 0 throws, and the catch
					// returns an empty list.
					commentTotalPages = ( commentTotalCount % commentPageSize == 0 ) ? 
							(commentTotalCount / commentPageSize) : (commentTotalCount / commentPageSize + 1 );
					
					Logger.log("lyb", "totalcount =" + commentTotalCount);
					Logger.log("lyb", "totalPage =" + commentTotalPages);
				}

				if (!jsonObject.isNull("smallImage")) {
					resultLists.id = jsonObject.getString("smallImage");
				}

				// getString and getInt throw on a missing key, so one incomplete item stops the
				// loop and drops that item and every item after it.
				JSONArray children = jsonObject.getJSONArray("comment");

				for (int index = 0; index < children.length(); index++) {
					JSONObject jsonObj2 = (JSONObject) children.get(index);

					PageInfo newObj = new PageInfo();
					newObj.category = jsonObj2.getString("time");
					newObj.icon = jsonObj2.getString("msg1");
					newObj.source = jsonObj2.getString("msg2");
					newObj.author = jsonObj2.getString("subjectid");
					newObj.summary = jsonObj2.getString("commentid");
					if (!jsonObj2.isNull("proName")) {
						newObj.remark = jsonObj2.getString("proName");
					}
					// Runs before the first item is added. A commentid that is not an int
					// therefore makes the whole page come back empty.
					if(resetTotalCount && index==0){
						userid = Integer.parseInt(newObj.summary);
						AppUtil.saveLatestReplyCommentId(this, userid);
					}
					newObj.cover = jsonObj2.getString("icon_src");
					newObj.tag = jsonObj2.getString("username");
					newObj.brief = jsonObj2.getString("comment_to");
					newObj.date = jsonObj2.getString("userpage");
					newObj.index = jsonObj2.getInt("is_subject");
					newObj.url = jsonObj2.getString("cid");
					newObj.total = jsonObj2.getInt("userid");
					
					String infoRelated = null;
					// infoRelated and avdinfoid are optional; PageInfo handles them only when they
					// are present and not null.
					if(!jsonObj2.isNull("infoRelated")){
					infoRelated = jsonObj2.getString("infoRelated");
					newObj.parsePageInfo(infoRelated);
					}
					
					String avdinfoid = null;		
					if(!jsonObj2.isNull("avdinfoid")){
						avdinfoid = jsonObj2.getString("avdinfoid");
						newObj.setId(avdinfoid);
					}
					resultLists.items.add(newObj);
					
				}
			} else {
				File file = new File(cacheFile);
				if (file.exists()) {
					file.delete();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultLists;
	}

	/**
	 * Parses the list requested by loadReplyPage and resets the reply counters on a first page.
	 * Its keys are fewer than parseCommentList's. Here smallImage and propage are required, so a
	 * response missing either one returns no items.
	 */
	ListHolder parseMyComments(byte[] data, boolean resetTotalCount,
			String cacheFile) {
		ListHolder resultLists = new ListHolder();
		try {
			String jsonStr = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("MsgCenerCommentsActivity", "myComment = " +jsonStr);
			if (jsonStr.length() > 2) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// 服务器端统计的总记录数
				if (resetTotalCount) {
					replyTotalCount = jsonObject.getInt("totalcount");
					replyPageSize = jsonObject.getInt("pagesize");
					// The same round-up as in parseCommentList: 21 items with pagesize 10 give 3
					// pages.
					replyTotalPages = ( replyTotalCount % replyPageSize == 0 ) ? 
							(replyTotalCount / replyPageSize) : (replyTotalCount / replyPageSize + 1 );
					
					Logger.log("lyb", "totalcount =" + replyTotalCount);
					Logger.log("lyb", "totalPage =" + replyTotalPages);
				}
				
				resultLists.id = jsonObject.getString("smallImage");
				resultLists.name = jsonObject.getString("propage");

				JSONArray children = jsonObject.getJSONArray("comment");

				for (int index = 0; index < children.length(); index++) {
					JSONObject jsonObj2 = (JSONObject) children.get(index);

					PageInfo newObj = new PageInfo();
					newObj.remark = jsonObj2.getString("proName");
					newObj.icon = jsonObj2.getString("msg");
					newObj.author = jsonObj2.getString("subjectid");
					newObj.url = jsonObj2.getString("cid");
					newObj.category = jsonObj2.getString("time");
					
					String infoRelated = null;
					if(!jsonObj2.isNull("infoRelated")){
					infoRelated = jsonObj2.getString("infoRelated");
					newObj.parsePageInfo(infoRelated);
					}
					
					String avdinfoid = null;		
					if(!jsonObj2.isNull("avdinfoid")){
						avdinfoid =  jsonObj2.getString("avdinfoid");
						newObj.setId(avdinfoid);
					}
					
					resultLists.items.add(newObj);
				}
			} else {
				File file = new File(cacheFile);
				if (file.exists()) {
					file.delete();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultLists;
	}

	/**
	 * Parses the list requested from myCommentsUrl, with the same failure and empty-body handling
	 * as the other parsers. On a first page it resets the friend counters and stores the first
	 * item's subjectid.
	 */
	final ListHolder parseFriendComments(byte[] data, boolean resetTotalCount,
			String cacheFile) {
		ListHolder resultLists = new ListHolder();
		int userid = -1;
		try {
			String jsonStr = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("MsgCenerCommentsActivity", "friendComment = " +jsonStr);
			if (jsonStr.length() > 2) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// 服务器端统计的总记录数
				if (resetTotalCount) {
					friendCommentCount = jsonObject.getInt("totalcount");
					friendPageSize = jsonObject.getInt("pagesize");
					// The same round-up: 30 items with pagesize 15 give 2 pages, and 31 give 3.
					friendTotalPages = ( friendCommentCount % friendPageSize == 0 ) ? 
							(friendCommentCount / friendPageSize) : (friendCommentCount / friendPageSize + 1 );
					
					Logger.log("lyb", "totalcount =" + friendCommentCount);
					Logger.log("lyb", "totalPage =" + friendTotalPages);
				}
				
				resultLists.id = jsonObject.getString("smallImage");
				resultLists.name = jsonObject.getString("propage");

				JSONArray children = jsonObject.getJSONArray("comment");

				for (int index = 0; index < children.length(); index++) {
					JSONObject jsonObj2 = (JSONObject) children.get(index);

					PageInfo newObj = new PageInfo();
					newObj.remark = jsonObj2.getString("proName");
					newObj.icon = jsonObj2.getString("msg");
					newObj.author = jsonObj2.getString("subjectid");
					newObj.url = jsonObj2.getString("cid");
					newObj.category = jsonObj2.getString("time");
					newObj.tag = jsonObj2.getString("username");
					newObj.total = jsonObj2.getInt("userid");
					
					String infoRelated = null;
					if(!jsonObj2.isNull("infoRelated")){
					infoRelated = jsonObj2.getString("infoRelated");
					newObj.parsePageInfo(infoRelated);
					}
					
					String avdinfoid = null;		
					if(!jsonObj2.isNull("avdinfoid")){
						avdinfoid =  jsonObj2.getString("avdinfoid");
						newObj.setId(avdinfoid);
					}
					
					resultLists.items.add(newObj);

					// This runs after the add, so if subjectid is not an int the first item is
					// still returned, but nothing is stored and the loop stops.
					if (resetTotalCount && index == 0) {
						userid = Integer.parseInt(newObj.author);
						AppUtil.saveLatestFriendCommentId(this, userid);
					}
				}
			} else {
				File file = new File(cacheFile);
				if (file.exists()) {
					file.delete();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultLists;
	}
	
	/**
	 * Caps the count at 99, so 150 shows "(99)". Zero or a negative count shows the bare label on
	 * the second tab.
	 */
	final void setReplyCount(int count){
		if( count > 99 ){
			count = 99;
		}
		if(count > 0){
			AppUtil.setTabLabel(tabSwitcher.getSecondRadioButton(), "回复我的", "("+count+")");
		}else{
			tabSwitcher.getSecondRadioButton().setText("回复我的");
		}
	}
	
	/**
	 * The same cap as setReplyCount, applied to the first tab's label.
	 */
	void setFriendCommentCount(int count){
		if( count > 99 ){
			count = 99;
		}
		if(count > 0){
			AppUtil.setTabLabel(tabSwitcher.getFirstRadioButton(), "好友评论", "("+count+")");
		}else{
			tabSwitcher.getFirstRadioButton().setText("好友评论");
		}
	}

	// 已登录时显示空列表提示，未登录时显示登录入口
	void showEmptyView(String text) {
		// The logged-in test is the same one used in onResume and in the broadcast receiver:
		// userId is not -1 and userState is 1.
		if (AppConfig.userId != -1 && AppConfig.userState == 1) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(text);
		} else {
			contentLayout.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.VISIBLE);
			// In the logged-out case the retry button opens login through LoginClickListener2.
			retryButton.setOnClickListener(new LoginClickListener2(this));
		}
	}

	void showListView() {
		listView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * A "true" result, compared without case, is read further through isBlock. Any other result
	 * shows the failure notification and a toast. A parse error or missing key lands in the catch
	 * and shows the same failure messages.
	 */
	void handlePublishResult(byte[] data) {
		try {
			String jsonStr = AppUtil.decodeResponse(new String(data, "UTF-8"));
			JSONObject jsonObject = new JSONObject(jsonStr);
			String result = jsonObject.getString("result");
			if (result != null) {
				if (result.equalsIgnoreCase("true")) {
					blockStatus = jsonObject.getInt("isBlock");
					Logger.log("MsgCenerCommentsActivity", "isBlock = " + blockStatus);
					if (blockStatus == 0) {
						showNotification("评论发布成功...");
						// Signals success to replyHandler with code 556677, the same code that
						// handleDeleteResult sends.
						replyHandler.sendEmptyMessage(556677);
					} else if (blockStatus == 1) {
						// A blocked result sends 113376 and shows no notification here. An isBlock
						// value other than 0 or 1 does nothing.
						replyHandler.sendEmptyMessage(113376);
					}
				} else {
					String msg = jsonObject.getString("msg");
					if (msg != null) {
						showNotification("评论发布失败!\n" + msg);
						AppUtil.showToast(this, "评论发送失败\n" + msg);
					} else {
						showNotification("评论发布失败!");
						AppUtil.showToast(this, "评论发送失败");
					}
				}
			}
		} catch (Exception e) {
			showNotification("评论发布失败!");
			AppUtil.showToast(this, "评论发送失败");
		}
	}

	/**
	 * Reads only "result". "true", compared without case, reports success and sends 556677;
	 * anything else, or any exception, reports failure through a notification and a toast.
	 */
	void handleDeleteResult(byte[] data) {
		try {
			String jsonStr = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("lyb", "delComm =" + jsonStr);
			String result = new JSONObject(jsonStr).getString("result");
			if (result != null) {
				if (result.equalsIgnoreCase("true")) {
					showNotification("评论删除成功...");
					replyHandler.sendEmptyMessage(556677);
				} else {
					showNotification("评论删除失败!");
					AppUtil.showToast(this, "评论删除失败");
				}
			}
		} catch (Exception e) {
			showNotification("评论删除失败!");
			AppUtil.showToast(this, "评论删除失败");
		}
	}

	/**
	 * Returns true only if a request was sent. It checks the commentPageIndex field but requests
	 * the pageIndex argument, so callers must keep the two in step. With commentTotalPages 3, a
	 * commentPageIndex of 0 to 2 passes; with 0 pages the limit is -1 and nothing loads.
	 */
	boolean loadCommentPage(int pageIndex) {
		boolean started = true;
		if (!loading && commentPageIndex <= commentTotalPages - 1) {
			loading = true;
			showLoading();
			// Every page load creates a new task, sends it to loadHandler and calls prepare()
			// before request.
			pageLoader = new HttpRequestTask(this, loadHandler, 0, (byte) 0);
			pageLoader.prepare();
			pageLoader.request(friendCommentsUrl + "&pi=" + pageIndex, 4, 3, 2);
			Logger.log("waterfall", "pageIdx = " + pageIndex);
		} else {
			started = false;
		}
		return started;
	}

	/**
	 * The same guard as loadCommentPage, using replyPageIndex and replyTotalPages against
	 * replyCommentsUrl.
	 */
	boolean loadReplyPage(int pageIndex) {
		boolean started = true;
		if (!loading && replyPageIndex <= replyTotalPages - 1) {
			loading = true;
			showLoading();
			pageLoader = new HttpRequestTask(this, loadHandler, 0, (byte) 0);
			pageLoader.prepare();
			pageLoader.request(replyCommentsUrl + "&pi=" + pageIndex, 4, 1, 3);
			Logger.log("waterfall", "pageIdx = " + pageIndex);
		} else {
			started = false;
		}
		return started;
	}

	/**
	 * The same guard, using friendPagesLoaded and friendTotalPages against myCommentsUrl.
	 */
	boolean loadFriendPage(int pageIndex) {
		boolean started = true;
		if (!loading && friendPagesLoaded <= friendTotalPages - 1) {
			loading = true;
			showLoading();
			pageLoader = new HttpRequestTask(this, loadHandler, 0, (byte) 0);
			pageLoader.prepare();
			pageLoader.request(myCommentsUrl + "&pi=" + pageIndex, 4, 10, 1);
			Logger.log("waterfall", "pageIdx = " + pageIndex);
		} else {
			started = false;
		}
		return started;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Styles 0, 1 and 2 each recolor the tab bar, header, empty-state image and title and swap
		// the retry button's background; any other value leaves them as they are.
		switch (AppConfig.backgroundStyle) {
		case 0:
			tabSwitcher.setColorTheme(getResources().getColor(R.color.tab_bg));
			retryButton.setBackgroundResource(R.drawable.myicuiniao_retry_btn_selector);
			headerBackground.setBackgroundColor(getResources().getColor(R.color.tab_bg));
			headerImage.setBackgroundColor(getResources().getColor(R.color.tab_bg));
			titleView.applyTheme(getResources().getColor(R.color.tab_bg), 2);
			break;
			
		case 1:
			tabSwitcher.setColorTheme(getResources().getColor(R.color.yellow_text_color));
			retryButton.setBackgroundResource(R.drawable.children_retry_btn_selector);
			headerBackground.setBackgroundColor(getResources().getColor(R.color.yellow_text_color));
			headerImage.setBackgroundColor(getResources().getColor(R.color.yellow_text_color));
			titleView.applyTheme(getResources().getColor(R.color.yellow_text_color), 2);
			break;
			
		case 2:
			tabSwitcher.setColorTheme(getResources().getColor(R.color.blue_text_color));
			retryButton.setBackgroundResource(R.drawable.baby_retry_btn_selector);
			headerBackground.setBackgroundColor(getResources().getColor(R.color.blue_text_color));
			headerImage.setBackgroundColor(getResources().getColor(R.color.blue_text_color));
			titleView.applyTheme(getResources().getColor(R.color.blue_text_color), 2);
			break;

		default:
			break;
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");
		filter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
		// Registered on every resume, matched by the unregister in onPause, so badge broadcasts
		// arrive only while the screen is in front.
		registerReceiver(countReceiver, filter);
		
		// When logged out, the content is hidden and the retry button starts login instead.
		if (AppConfig.userId == -1 || AppConfig.userState != 1) {
			contentLayout.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(new LoginClickListener(this));
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			noNetworkLayout.setVisibility(View.GONE);
			retryButton.setOnClickListener(null);
			if( AppConfig.needRefreshComments ){
				// The flag is cleared before the reload, so one request for a refresh leads to one
				// reload.
				AppConfig.needRefreshComments = false;
				//重新获取数据
				myCommentsUrl = ApiUrls.FRIEND_COMMENTS_URL;
				myCommentsUrl = myCommentsUrl + "?plaid=1016and";
				myCommentsUrl = appendPageParams(myCommentsUrl,
						AppConfig.userId, getImageSize());
				friendCommentsUrl = ApiUrls.REPLY_COMMENTS_URL;
				friendCommentsUrl = friendCommentsUrl + "?plaid=1016and";
				friendCommentsUrl = appendPageParams(friendCommentsUrl,
						AppConfig.userId, ApiUrls.getDefaultDpi());
				replyCommentsUrl = ApiUrls.MY_COMMENTS_URL;
				replyCommentsUrl = replyCommentsUrl + "?plaid=1016and";
				replyCommentsUrl = appendPageParams(replyCommentsUrl,
						AppConfig.userId, getImageSize());
				pageLoader = new HttpRequestTask(this, loadHandler, 0, (byte) 0);
				// 异步获取服务器端首页
				pageLoader.request(myCommentsUrl + "&pi=0", 0, 9, 1);
			}
		}
		
		// 更新点评未读条数
		setReplyCount(AppUtil.getReplyCommentCount(this));
		// Badges are refreshed on every resume, whether or not the user is logged in.
		setFriendCommentCount(AppUtil.getFriendCommentCount(this));
		
		// Cancels the notification with id 0; any exception from this is ignored.
		try {
			NotificationManager manager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(0);
		} catch(Exception e) {}
	}
	
	private BroadcastReceiver countReceiver = new CommentCountReceiver(this);
    
    /**
     * As an inner class it calls setFriendCommentCount and setReplyCount on the enclosing
     * activity.
     */
    class CommentCountReceiver extends BroadcastReceiver {

		private MsgCenerCommentsActivity mgr;

    	public CommentCountReceiver(MsgCenerCommentsActivity mgr) {
    		this.mgr = mgr;
    	}
    	
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// Updates are ignored while logged out, which keeps the badges from changing on the
    		// login view.
    		if (AppConfig.userId == -1 || AppConfig.userState != 1)
				return;
    		
    		String action = intent.getAction();

			int count = 0;
			
    		if (action.equals("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT")) {
				// A missing extra gives 0, which resets the tab to its plain label.
				count = intent.getIntExtra("com.zalsalin.broadcast.extra.FRIEND_COMMENT_COUNT", 0);
				setFriendCommentCount(count);
				
			} else if (action.equals("com.zalsalin.broadcast.REPLY_COMMENT_COUNT")) {
				count = intent.getIntExtra("com.zalsalin.broadcast.extra.REPLY_COMMENT_COUNT", 0);
				setReplyCount(count);
				
			}
    	}
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quits the background thread that loadHandler was built on.
		workThread.quit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if( countReceiver != null ){
			try{
				// The exception is swallowed, so a receiver that is not registered at this point
				// does not crash the pause.
				unregisterReceiver(countReceiver);
			}catch(Exception e){}
		}
		
	}


	/**
	 * 标题栏按钮监听器
	 * 
	 */
	private class CommentsCloseListener implements View.OnClickListener {

        @SuppressWarnings("unused")
        private Context context;

        public CommentsCloseListener(Context context) {
            this.context = context;
        }

        /**
         * Closes the screen, then applies the close_enter and close_exit animations to the
         * transition.
         */
        public void onClick(View v) {
        	MsgCenerCommentsActivity.this.finish();
            MsgCenerCommentsActivity.this.overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
        }
    }
}
