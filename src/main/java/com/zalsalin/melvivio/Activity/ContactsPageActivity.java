package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.plug.im.ImManager;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.ContactsAdapter;
import com.zalsalin.melvivio.adapter.ContactsAdapter2;
import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.friendcache.ActivityHelper;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.PinyinUtil;
import com.zalsalin.melvivio.view.SideView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The contacts page (also the contacts tab of MessageCenterActivity): the friends (tab 0) and
 * groups (tab 1) of the logged-in user from the friend cache, refreshed from the server (requests
 * 5 and 6), an A-Z index, a search box, the new-friend count (request 10) and the add-friend entries.
 */
public class ContactsPageActivity extends Activity {
	EditText searchEdit;
	View clearButton;
	ListView resultList;
	View resultsPanel;
	int currentTab = 0;
	int newFriendCount = 0;
	ActivityHelper contactSearcher;
	ContactsAdapter friendAdapter;
	ContactsAdapter2 groupAdapter;
	Handler uiHandler = new ContactsPageHandler(this);
	Handler workerHandler;
	private LoggingHandlerThread workerThread;
	private View loadingView;
	private TextView emptyText;
	private TextView newFriendText;
	private SideView sideView;
	private BroadcastReceiver receiver = new ContactsBroadcastReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactspage);
		searchEdit = (EditText) findViewById(R.id.contacts_search);
		clearButton = findViewById(R.id.contacts_clear);
		resultList = (ListView) findViewById(R.id.contacts_list);
		resultsPanel = (View) resultList.getParent();
		loadingView = findViewById(R.id.contacts_loading);
		emptyText = (TextView) findViewById(R.id.contacts_empty);
		newFriendText = (TextView) findViewById(R.id.contacts_new_friend);
		sideView = (SideView) findViewById(R.id.sider);

		findViewById(R.id.contacts_back).setOnClickListener(new ContactsFinishListener(this));
		findViewById(R.id.contacts_add).setOnClickListener(new AddFriendListener(this));
		findViewById(R.id.contacts_catalog).setOnClickListener(new AddFriendCatalogListener(this));
		findViewById(R.id.contacts_login).setOnClickListener(new ContactsLoginListener(this));
		findViewById(R.id.contacts_tab_friends).setOnClickListener(new TabListener(0));
		findViewById(R.id.contacts_tab_groups).setOnClickListener(new TabListener(1));
		newFriendText.setOnClickListener(new NewFriendListener(this));
		clearButton.setOnClickListener(new ClearSearchListener(this));
		searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
		resultList.setOnTouchListener(new ContactsTouchListener(this));

		friendAdapter = new ContactsAdapter(this, uiHandler);
		groupAdapter = new ContactsAdapter2(this, uiHandler);
		resultList.setAdapter(friendAdapter);
		sideView.setListView(resultList);

		workerThread = new LoggingHandlerThread("ContactsPageActivity");
		workerThread.start();
		workerHandler = new ContactsMessageHandler(this, workerThread.getLooper(), workerThread);
		contactSearcher = new ActivityHelper(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.response.receive.friendmessage");
		filter.addAction("com.zalsalin.broadcast.response.receive.friendmessage.success");
		filter.addAction("com.zalsalin.broadcast.logout");
		filter.addAction("com.zalsalin.broadcast.refresh.friendList");
		registerReceiver(receiver, filter);

		if (AppConfig.userId != -1 && AppConfig.userState == 1) {
			showList(5);
			requestList(5);
			new HttpRequestTask(this, uiHandler, 0, 0).request(ApiUrls.friendListUrl + "?oid="
					+ AppConfig.userId + "&pi=0", 0, 10);
		} else {
			findViewById(R.id.contacts_login).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		workerThread.quit();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == RESULT_OK) {
			requestList(currentTab == 0 ? 5 : 6);
		} else if (requestCode == 9001 && resultCode == RESULT_OK && data.getBooleanExtra("issend", false)) {
			// the written friend request is stored and handed to the IM service
			int uid = data.getIntExtra("uid", 0);
			String name = data.getStringExtra("nickname");
			String msg = data.getStringExtra("msg");
			String remark = AppUtil.getUserName(this);
			long id = System.currentTimeMillis();
			new ImManager(this).saveMessage(AppConfig.userId, 0L, id, AppConfig.userId, uid,
					AppConfig.userName, name, 1, msg, 0, AppUtil.getCurrentTimeString(),
					remark.length() > 0 ? remark : name, 0L, 3, 0, 0, 0);
			Intent intent = new Intent("com.zalsalin.broadcast.requst.send.friend.message");
			intent.putExtra("revicerUserId", uid);
			intent.putExtra("nickname", name);
			intent.putExtra("remarks", remark.length() > 0 ? remark : name);
			intent.putExtra("repetSend", 0);
			intent.putExtra("messageId", id);
			intent.putExtra("message", msg);
			sendBroadcast(intent);
		}
	}

	/** Switches to the friends (0) or groups (1) tab and shows its cached rows. */
	private final class TabListener implements View.OnClickListener {
		private final int tab;

		TabListener(int tab) {
			this.tab = tab;
		}

		public void onClick(View v) {
			currentTab = tab;
			searchEdit.setText("");
			resultList.setAdapter(tab == 0 ? (android.widget.ListAdapter) friendAdapter : groupAdapter);
			sideView.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
			showList(tab == 0 ? 5 : 6);
		}
	}

	/** Asks the server for the user's friend rows; the answer goes to the worker handler. */
	private void requestList(int type) {
		new HttpRequestTask(this, workerHandler, 0, 0).request(ApiUrls.BLACK_LIST_URL + "?oid="
				+ AppConfig.userId + "&maxid=-1", 4, type);
	}

	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/** Any other answer: the rows are stored and shown. */
	void parseResponse(byte[] bytes, int type) {
		storeList(bytes);
		showList(currentTab == 0 ? 5 : 6);
	}

	/** Sorts the rows by pinyin and gives each its index letter. */
	static ArrayList sortContacts(ArrayList records) {
		for (int i = 0; i < records.size(); i++) {
			UserInfo user = (UserInfo) records.get(i);
			char c = user.pinyin == null || user.pinyin.length() == 0 ? '#'
					: Character.toUpperCase(user.pinyin.charAt(0));
			user.sectionLetter = c >= 'A' && c <= 'Z' ? c : '#';
		}
		Collections.sort(records, new Comparator() {
			public int compare(Object a, Object b) {
				UserInfo x = (UserInfo) a, y = (UserInfo) b;
				if (x.sectionLetter != y.sectionLetter) {
					return x.sectionLetter == '#' ? 1 : y.sectionLetter == '#' ? -1 : x.sectionLetter - y.sectionLetter;
				}
				return String.valueOf(x.pinyin).compareTo(String.valueOf(y.pinyin));
			}
		});
		return records;
	}

	/** Shows the cached friends (5) or groups (6). */
	static void showList(ContactsPageActivity activity, int type) {
		activity.showList(type);
	}

	private void showList(int type) {
		ResultData data = contactSearcher.getResult(type == 5 ? UserInfo.friendList : UserInfo.groupList);
		onListLoaded(data, type);
	}

	private void onListLoaded(ResultData data, int type) {
		ArrayList records = sortContacts(data.records);
		if (type == 5) {
			friendAdapter.setContacts(records);
			friendAdapter.notifyDataSetChanged();
		} else {
			groupAdapter.setContacts(records);
			groupAdapter.notifyDataSetChanged();
		}
		emptyText.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
	}

	static void onListLoaded(ContactsPageActivity activity, ResultData data, int type) {
		activity.onListLoaded(data, type);
	}

	/** The relation query for uid was answered yes: the say-hi page asks for the friend request. */
	static void openSayHi(ContactsPageActivity activity, int uid, String nickname) {
		Intent intent = new Intent(activity, SayhiPageActivity.class);
		intent.putExtra("title", "申请验证");
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", nickname);
		activity.startActivityForResult(intent, 9001);
	}

	/** Asks whether uid may be added as a friend (request 7); the uid travels as the tag. */
	static void requestFriend(ContactsPageActivity activity, int uid, String nickname) {
		String url = ApiUrls.relationQueryUrl + "?nickname=" + AppUtil.urlEncode(nickname) + "&uid=" + uid
				+ "&oid=" + AppConfig.userId;
		new HttpRequestTask(activity, activity.uiHandler, uid, 0).request(url, 4, 7);
	}

	/** Replaces the cached friend rows with the server's. */
	static void storeList(ContactsPageActivity activity, byte[] bytes) {
		activity.storeList(bytes);
	}

	private void storeList(byte[] bytes) {
		ResultData data = parseList(bytes);
		if (data.total < 0) {
			return;
		}
		contactSearcher.clear();
		contactSearcher.setData(data);
	}

	static ResultData parseList(ContactsPageActivity activity, byte[] bytes) {
		return activity.parseList(bytes);
	}

	/** {"userpage", "users": [{id, userid, username, icon_src, isblack}]} */
	private ResultData parseList(byte[] bytes) {
		ResultData result = new ResultData();
		try {
			JSONObject root = new JSONObject(AppUtil.decodeResponse(new String(bytes, "UTF-8")));
			String userPage = root.optString("userpage");
			JSONArray users = root.optJSONArray("users");
			for (int i = 0; users != null && i < users.length(); i++) {
				JSONObject js = users.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.id = Integer.parseInt(js.getString("id"));
				user.userId = Integer.parseInt(js.getString("userid"));
				user.username = js.getString("username");
				user.iconSrc = js.getString("icon_src");
				user.isBlack = Integer.parseInt(js.getString("isblack"));
				user.userPage = userPage + "oid=" + AppConfig.userId + "&uid=" + user.userId;
				user.pinyin = PinyinUtil.toPinyin(user.username);
				user.initials = PinyinUtil.toPinyinInitials(user.username);
				result.records.add(user);
			}
			result.total = result.records.size();
		} catch (Exception e) {
			Logger.log("ContactsPageActivity", "list: " + e);
			result.total = -1;
		}
		return result;
	}

	/** Request 10: the number of friend requests waiting. */
	static void parseNewFriendCount(ContactsPageActivity activity, byte[] bytes) {
		try {
			JSONObject root = new JSONObject(AppUtil.decodeResponse(new String(bytes, "UTF-8")));
			activity.newFriendCount = root.optInt("totalcount");
		} catch (Exception e) {
			Logger.log("ContactsPageActivity", "count: " + e);
		}
	}

	static void showNewFriendCount(ContactsPageActivity activity) {
		activity.newFriendText.setText(activity.getString(R.string.social_new_friends)
				+ (activity.newFriendCount > 0 ? "(" + activity.newFriendCount + ")" : ""));
	}
}
