/*
 * Shows a paged list of users fetched from the server and lets the user add them or send them a
 * greeting. onCreate starts a worker thread whose looper drives NewFriendRelayHandler, which
 * receives list-page and friend-check responses; loadNextPage issues each page request to it. The
 * static helpers take the activity as an argument so the handler, adapter and listener classes can
 * drive it: parseFriendList appends to the shared friends list, and showFriendList or
 * refreshFriendList then bind it. onActivityResult stores and broadcasts greeting messages
 * returned by the say-hi pages. onDestroy quits the worker thread.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.friendcache.ActivityHelper;
import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.adapter.FriendListAdapter2;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.PinyinUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.LitviewNoFadingEdge;
import com.melvivio.plug.im.ImManager;
import com.melvivio.plug.im.MessagePacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewFriendActivity extends Activity {
	private RelativeLayout maskLayout;
	LitviewNoFadingEdge friendListView;
	ICNTitleView titleView;
	RelativeLayout emptyLayout;
	private FrameLayout contentFrame;
	
	int pageSize;
	
	/**
	 * Starts at -1 so the first loadNextPage increments it to 0 and requests page 0.
	 */
	int pageIndex = -1;  
	int totalCount;
	/**
	 * Accumulates users from every parsed page; parseFriendList only appends and nothing here
	 * clears it.
	 */
	List friends = new ArrayList();
	
	private HttpRequestTask requestTask;
	private Handler workHandler;
	private final int retryCount = 2;
	private final int maxRetries = 2;
	private LoggingHandlerThread workThread;
	
	FriendListAdapter2 friendAdapter;
	LinearLayout loadingView;
	/**
	 * -1 means the total is not yet known, which lets loadNextPage request without a limit;
	 * parseFriendList sets the real value.
	 */
	int pageCount = -1;
	boolean firstLoad = true;
	private boolean isRequesting = false;
	private ImManager imManager;
	
	ActivityHelper friendDatabase;
	
	private View.OnClickListener titleLeftListener = 
		new NewFriendFinishClickListener(this);
	
	private View.OnClickListener titleRightListener = 
		new AddFriendClickListener(this);
	
	/**
	 * Handed to FriendListAdapter2 and to the friend-request task, so adapter events and
	 * friend-request responses arrive here rather than on workHandler.
	 */
	Handler uiHandler = new NewFriendHandler(this);
	
	@Override
	@SuppressWarnings("rawtypes")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newfriend);
		
		// Arms sendFriendRequest, which clears the flag on first use, so only one friend request
		// goes out until this screen is created again.
		ChatUtil.friendRequestPending = true;

		maskLayout = (RelativeLayout) this.findViewById(R.id.hint_layout);
		friendListView = (LitviewNoFadingEdge) this.findViewById(R.id.friendslist);
		titleView = (ICNTitleView) this.findViewById(R.id.title_view);
		titleView.setLeftClickListener(titleLeftListener);
		titleView.setTitleClickListener(titleRightListener);
		
		emptyLayout = (RelativeLayout) this.findViewById(R.id.empty_layout);
		loadingView = (LinearLayout) this.findViewById(R.id.loading_view);
		contentFrame = (FrameLayout) this.findViewById(R.id.content_frame);
		
		imManager = new ImManager(this);
		
		// The thread is started before its looper is taken, so NewFriendRelayHandler handles
		// responses off the UI thread.
		workThread = new LoggingHandlerThread("NewFriendActivity");
		workThread.start();
		workHandler = new NewFriendRelayHandler(this, workThread.getLooper(),
				workThread);
		showLoading();
		loadNextPage();
		
		// Uses the "num" extra as the unread count, or 0 when the caller sent none.
		AppUtil.setUnreadCount(this, AppConfig.userId, getIntent().getIntExtra("num", 0));
	}
	
	static void hideLoading(NewFriendActivity activity) {
		if (activity.loadingView != null)
			activity.loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Opens the say-hi page for one user; its result comes back to onActivityResult under request
	 * code 9001.
	 */
	static void openSayHi(NewFriendActivity activity, int userId, String nickname) {
		Intent intent = new Intent(activity, SayhiPageActivity.class);
		intent.putExtra("url", ApiUrls.sayHiUrl
				+ "?oid=" + AppConfig.userId
				+ "&uid=" + userId);
		intent.putExtra("title", "\u7533\u8bf7\u9a8c\u8bc1");
		intent.putExtra("uid", userId);
		intent.putExtra("nickname", nickname);
		activity.startActivityForResult(intent, 9001);
	}
	
	// Stores the friend from the response locally, or deletes it when it is blacklisted
	static void saveFriend(NewFriendActivity activity, byte[] result) {
		try {
			String json = AppUtil.decodeResponse(new String(result, "UTF-8"));
			Logger.log("tmxconnect", "jsonSingle = " + json);
			// Bodies of two characters or fewer, such as "{}", are skipped, so nothing is saved or
			// deleted.
			if (json.length() > 2) {
				JSONObject js = new JSONObject(json);
				UserInfo friend = new UserInfo();
				friend.isBlack = Integer.parseInt(js.getString("isblack"));
				friend.userId = Integer.parseInt(js.getString("userid"));
				// A new ActivityHelper replaces the field on every call.
				activity.friendDatabase = new ActivityHelper(activity);
				if (friend.isBlack == UserInfo.BLACK_FLAG) {
					Logger.log("tmx", "del =" + activity.friendDatabase.deleteFriend(friend.userId));
				} else {
					friend.id = Integer.parseInt(js.getString("id"));
					friend.username = js.getString("username");
					friend.iconSrc = js.getString("icon_src");
					// No separator is inserted before "oid=", so the server's userpage value must
					// already end with one.
					friend.userPage = js.getString("userpage")
							+ "oid=" + AppConfig.userId
							+ "&uid=" + friend.userId;
					// Pinyin fields are filled only for a non-empty name and otherwise keep their
					// defaults.
					if (friend.username != null && !friend.username.equals("")) {
						friend.pinyin = PinyinUtil.toPinyin(friend.username);
						friend.initials = PinyinUtil.toPinyinInitials(friend.username);
					}
					activity.friendDatabase.saveFriend(friend);
				}
			}
		} catch (Exception e) {
			// Any parse or number-format failure lands here, and the friend is neither saved nor
			// deleted.
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new adapter on every call; with an empty list it shows the empty layout and hides
	 * the title's right button instead.
	 */
	static void showFriendList(NewFriendActivity activity) {
		if (activity.friends.size() > 0) {
			activity.firstLoad = false;
			activity.friendListView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.friendAdapter = new FriendListAdapter2(activity, activity.uiHandler);
			activity.friendAdapter.setList(activity.friends);
			activity.friendListView.setAdapter(activity.friendAdapter);
			activity.friendListView.setOnScrollListener(new NewFriendScrollListener(activity));
		} else {
			activity.friendListView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.titleView.setRightShown(false);
		}
	}
	
	/**
	 * The one-shot flag means repeated taps send one request; the response goes to uiHandler with
	 * userId passed to the task.
	 */
	static void sendFriendRequest(NewFriendActivity activity, int userId, String nickname) {
		if (ChatUtil.friendRequestPending) {
			ChatUtil.friendRequestPending = false;
			String url = ApiUrls.friendRequestUrl
					+ "?nickname=" + AppUtil.urlEncode(nickname)
					+ "&uid=" + userId
					+ "&oid=" + AppConfig.userId;
			new HttpRequestTask(activity, activity.uiHandler, userId, (byte) 0).request(url, 0, 2);
		}
	}
	
	/**
	 * Parses one page into friends; any users parsed before an exception stay in the list.
	 */
	static void parseFriendList(NewFriendActivity activity, byte[] result) {
		try {
			String json = AppUtil.decodeResponse(new String(result, "UTF-8"));
			Logger.log("NewFriendActivity", "json = " + json);
			JSONObject js = new JSONObject(json);
			if (!js.isNull("result")) {
				if (js.getBoolean("result")) {
					activity.pageSize = js.getInt("pagesize");
					activity.totalCount = js.getInt("totalcount");
					// Ceiling division; for example totalcount 45 and pagesize 20 give (45 + 19) /
					// 20 = 3 pages.
					activity.pageCount = (activity.totalCount + activity.pageSize - 1) / activity.pageSize;
					String userPage = js.getString("userpage");
					JSONArray users = js.getJSONArray("users");
					for (int i = 0; i < users.length(); i++) {
						JSONObject user = users.getJSONObject(i);
						UserInfo friend = new UserInfo();
						friend.userId = user.getInt("userid");
						friend.username = user.getString("username");
						friend.userType = user.getInt("usertype");
						friend.addrName = user.getString("addrName");
						friend.iconSrc = user.getString("icon_src");
						friend.userPage = userPage
								+ "oid=" + AppConfig.userId
								+ "&uid=" + friend.userId;
						activity.friends.add(friend);
					}
					return;
				}
			} else {
				// A false result falls through without logging; only a missing or null result key
				// is logged.
				Logger.log("NewFriendActivity", "Server have no Data!!!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs friendAdapter, which only showFriendList creates when friends is non-empty.
	 */
	static void refreshFriendList(NewFriendActivity activity) {
		activity.friendAdapter.setList(activity.friends);
		activity.friendAdapter.notifyDataSetChanged();
	}
	
	private void showLoading(){
		if(loadingView != null)
			loadingView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Requests the next page while pages remain; with pageCount 3, indexes 0, 1 and 2 are fetched,
	 * then (2 + 1) < 3 fails and nothing more is sent.
	 */
	protected final void loadNextPage(){
		if((pageIndex + 1) < pageCount 
				|| pageCount == -1){
			showLoading();
			pageIndex ++;  
			requestTask = new HttpRequestTask(this,
					workHandler, false, (byte) 0);
			requestTask.request(ApiUrls.friendListUrl 
					+ "?oid=" + AppConfig.userId
					+ "&pi=" + pageIndex, 0, 1);
			Logger.log("NewFriendActivity", "获取第" + pageIndex + "页数据");
		}
	}
	
	public final void showHint(){
		if(maskLayout != null)
			maskLayout.setVisibility(View.VISIBLE);
	}
	
	public final void hideHint(){
		if(maskLayout != null)
			maskLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Re-applied on every resume; a backgroundStyle other than 0, 1 or 2 leaves the title and
		// background unchanged.
		switch(AppConfig.backgroundStyle){
		case 0:
			titleView.applyTheme(NewFriendActivity.this.getResources()
					.getColor(R.color.darkPink), 2);
			contentFrame.setBackgroundColor(this.getResources().getColor(R.color.darkPink));
			break;
		case 1:
			titleView.applyTheme(this.getResources().getColor(R.color.darkgreen), 2);
			contentFrame.setBackgroundColor(this.getResources().getColor(R.color.darkgreen));
			break;
		case 2:
			titleView.applyTheme(this.getResources().getColor(R.color.darkyellow), 2);
			contentFrame.setBackgroundColor(this.getResources().getColor(R.color.darkyellow));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (workThread != null) {
			// Stops the worker looper so its thread does not outlive the activity.
			workThread.quit();
		}
		super.onDestroy();
	}

	/**
	 * Returns a default Flag if the body is two characters or fewer or cannot be parsed.
	 * The server's msg is prefixed with errorMsg.
	 */
	static Flag parseButtonResult(byte[] result,
			String errorMsg) {
		Flag b = new Flag();
		try {
			String myResult = new String(result, "UTF-8");
			myResult = AppUtil.decodeResponse(myResult);
			Logger.log("tmxconnect", "button json = " + myResult);
			if (myResult.length() > 2) {
				JSONObject js = new JSONObject(myResult);
				// getString throws when a key is missing, so a body without result keeps the
				// default Flag; one without msg keeps enabled but not message.
				String bt = js.getString("result");
				if (bt != null) {
					// Boolean.parseBoolean gives true only for "true" in any letter case; any
					// other text gives false.
					b.enabled = Boolean.parseBoolean(bt);
				}
				bt = js.getString("msg");
				if (bt != null) {
					b.message = errorMsg + bt;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The current user's name replaces the recipient nickname as the remarks value when it is
		// non-empty.
		String myremarks = AppUtil.getUserName(this);
		
		if (requestCode == 100) {
			// Code 100 sends a friend-check request for the returned user id to the worker
			// handler.
			int userid = data.getIntExtra("userid", 0);
			requestTask = new HttpRequestTask(this, workHandler, false, (byte) 0);
			String url = ApiUrls.friendCheckUrl 
						+ "?oid=" + AppConfig.userId
						+ "&uid=" + userid;
			Logger.log("tmx", "isBorF url = " + url);
			requestTask.request(url, 4, 5);
		} else if (requestCode == 9001) {
			if (data.getExtras().getBoolean("issend") == true) {
				String msg = data.getExtras().getString("msg");
				int userid = data.getExtras().getInt("uid");
				String nickname = data.getExtras().getString("nickname");
				// The current time is the message id, so findMessage decides whether this is a new
				// save or only a time refresh of an existing message.
				long messageId = System.currentTimeMillis();
				int repetSend = 0;
				String createTime = AppUtil.getCurrentTimeString();
				MessagePacket message = imManager
						.findMessage(messageId);
				String nickname2 = nickname;
				if (myremarks.length() > 0) {
					nickname2 = myremarks;
				}
				if (message == null) {
					repetSend = 0;
					imManager.saveMessage(AppConfig.userId, 0,
							messageId, AppConfig.userId, userid,
							AppConfig.userName, nickname, 1, msg, 0,
							createTime, nickname2, 0, 3, 0, 0, 0);
				} else {
					// 消息已经存在，touch，刷新时间
					repetSend = 1;
					imManager.updateMessageTime(messageId);
				}

				// Passes the stored message's id, text and repetSend flag on to the receiver of
				// this broadcast.
				Intent requstIntent = new Intent(
						"com.zalsalin.broadcast.requst.send.friend.message");
				requstIntent.putExtra("revicerUserId", userid);
				requstIntent.putExtra("nickname", nickname);
				requstIntent.putExtra("remarks", nickname2);
				requstIntent.putExtra("repetSend", repetSend);
				requstIntent.putExtra("messageId", messageId);
				requstIntent.putExtra("message", msg);
				sendBroadcast(requstIntent);

				PointStatistics.getInstance().recordEventPageValue("3507", this, userid, false);
			}

		} else if (requestCode == 9002) {
			// Same flow as 9001, except it passes 0 instead of 3 to saveMessage and broadcasts the
			// sendmessage action.
			if (data.getExtras().getBoolean("issend") == true) {
				String msg = data.getExtras().getString("msg");
				int userid = data.getExtras().getInt("uid");
				String nickname = data.getExtras().getString("nickname");
				String nickname2 = nickname;
				if (myremarks.length() > 0) {
					nickname2 = myremarks;
				}
				long messageId = System.currentTimeMillis();
				int repetSend = 0;
				String createTime = AppUtil.getCurrentTimeString();
				MessagePacket message = imManager
						.findMessage(messageId);
				if (message == null) {
					repetSend = 0;
					imManager.saveMessage(AppConfig.userId, 0,
							messageId, AppConfig.userId, userid,
							AppConfig.userName, nickname, 1, msg, 0,
							createTime, nickname2, 0, 0, 0, 0, 0);
				} else {
					// 消息已经存在，touch，刷新时间
					repetSend = 1;
					imManager.updateMessageTime(messageId);
				}

				Intent requstIntent = new Intent(
						"com.zalsalin.broadcast.requst.sendmessage");
				requstIntent.putExtra("revicerUserId", userid);
				requstIntent.putExtra("nickname", nickname);
				requstIntent.putExtra("remarks", nickname2);
				requstIntent.putExtra("repetSend", repetSend);
				requstIntent.putExtra("messageId", messageId);
				requstIntent.putExtra("message", msg);
				sendBroadcast(requstIntent);

				PointStatistics.getInstance().recordEventPageValue("3507", this, userid, false);
			}
		}
	}

}
