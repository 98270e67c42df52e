package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melvivio.plug.im.ImManager;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.FriendListAdapter;
import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Find friends (extra isFindFriend): by nickname (true) or the recommended users (false), paged by
 * scrolling (request 0 the first page, 1 the next ones). A row's action messages a friend or asks
 * to add the user (request 2, then the say-hi page).
 */
public class AddFriendActivity extends Activity {
	EditText searchInput;
	View clearButton;
	Button sendButton;
	ListView listView;
	ResultData friendList = new ResultData();
	FriendListAdapter adapter;
	int pageIndex = 0;
	private int pageCount = 1;
	private String nickname = "";
	private View loadingView;
	private View emptyView;
	Handler handler = new AddFriendHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend);
		boolean findFriend = getIntent().getBooleanExtra("isFindFriend", false);
		ICNTitleView titleView = (ICNTitleView) findViewById(R.id.addfriend_title);
		titleView.setTitle(getString(findFriend ? R.string.social_find_by_name : R.string.social_recommended));
		titleView.setLeftClickListener(new AddFriendCloseListener(this));
		searchInput = (EditText) findViewById(R.id.addfriend_input);
		clearButton = findViewById(R.id.addfriend_clear);
		sendButton = (Button) findViewById(R.id.addfriend_search);
		listView = (ListView) findViewById(R.id.addfriend_list);
		loadingView = findViewById(R.id.addfriend_loading);
		emptyView = findViewById(R.id.addfriend_empty);
		searchInput.addTextChangedListener(new AddFriendTextWatcher(this));
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		sendButton.setOnClickListener(new AddFriendClickListener2(this));
		adapter = new FriendListAdapter(this, handler);
		if (!findFriend) {
			findViewById(R.id.addfriend_searchbar).setVisibility(View.GONE);
			searchUsers("");
		}
	}

	/** A new search: page 0 of the users whose nickname holds the text (all recommended for ""). */
	void searchUsers(String text) {
		nickname = text.trim();
		pageCount = 1;
		pageIndex = 0;
		request(0, 0);
	}

	static boolean loadPage(AddFriendActivity activity, int page) {
		if (page >= activity.pageCount) {
			return false;
		}
		activity.request(page, 1);
		return true;
	}

	private void request(int page, int id) {
		new HttpRequestTask(this, handler, 0, 0).request(ApiUrls.findFriendUrl + "?oid=" + AppConfig.userId
				+ "&nickname=" + AppUtil.urlEncode(nickname) + "&pi=" + page, 4, id);
	}

	/** {"pagecount", "users": [{userid, username, icon_src, relation}]} */
	ResultData parseFriends(byte[] bytes) {
		ResultData result = new ResultData();
		try {
			JSONObject root = new JSONObject(AppUtil.decodeResponse(new String(bytes, "UTF-8")));
			pageCount = root.optInt("pagecount", 1);
			JSONArray users = root.getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject js = users.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.userId = js.getInt("userid");
				user.username = js.getString("username");
				user.iconSrc = js.getString("icon_src");
				user.relation = js.getInt("relation");
				result.records.add(user);
			}
		} catch (Exception e) {
			Logger.log("AddFriendActivity", "users: " + e);
		}
		result.total = result.records.size();
		emptyView.setVisibility(pageIndex == 0 && result.total == 0 ? View.VISIBLE : View.GONE);
		return result;
	}

	void appendFriends(byte[] bytes) {
		friendList.records.addAll(parseFriends(bytes).records);
	}

	void finishLoadMore() {
		friendList.total = friendList.records.size();
	}

	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void dismissLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/** The row's action for a user who is not blacklisted: message a friend, ask anyone else. */
	void handleNormalUser(int uid, String name) {
		for (int i = 0; i < friendList.records.size(); i++) {
			UserInfo user = (UserInfo) friendList.records.get(i);
			if (user.userId == uid && user.relation == UserInfo.FRIEND) {
				Intent intent = new Intent(this, SendMessageActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("nickname", name);
				startActivityForResult(intent, 9002);
				return;
			}
		}
		new HttpRequestTask(this, handler, uid, 0).request(ApiUrls.friendRequestUrl + "?nickname="
				+ AppUtil.urlEncode(name) + "&uid=" + uid + "&oid=" + AppConfig.userId, 4, 2);
	}

	void handleBlackUser(int uid, String name) {
		AppUtil.showToast(this, name + "在你的黑名单中");
	}

	/** The friend request may go: the say-hi page writes it. */
	void startChat(int uid, String name) {
		Intent intent = new Intent(this, SayhiPageActivity.class);
		intent.putExtra("title", "申请验证");
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", name);
		startActivityForResult(intent, 9001);
	}

	/** A written request (9001) or message (9002) is stored and handed to the IM service. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null || !data.getBooleanExtra("issend", false)) {
			return;
		}
		int uid = data.getIntExtra("uid", 0);
		String name = data.getStringExtra("nickname");
		String msg = data.getStringExtra("msg");
		String remark = AppUtil.getUserName(this);
		if (remark.length() <= 0) {
			remark = name;
		}
		long id = System.currentTimeMillis();
		new ImManager(this).saveMessage(AppConfig.userId, 0L, id, AppConfig.userId, uid,
				AppConfig.userName, name, 1, msg, 0, AppUtil.getCurrentTimeString(), remark, 0L,
				requestCode == 9001 ? 3 : 0, 0, 0, 0);
		Intent intent = new Intent(requestCode == 9001 ? "com.zalsalin.broadcast.requst.send.friend.message"
				: "com.zalsalin.broadcast.requst.sendmessage");
		intent.putExtra("revicerUserId", uid);
		intent.putExtra("nickname", name);
		intent.putExtra("remarks", remark);
		intent.putExtra("repetSend", 0);
		intent.putExtra("messageId", id);
		intent.putExtra("message", msg);
		sendBroadcast(intent);
	}
}
