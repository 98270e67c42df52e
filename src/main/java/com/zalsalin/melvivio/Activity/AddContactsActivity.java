package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.plug.im.ImManager;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.FriendInviteAdapter;
import com.zalsalin.melvivio.model.UserCard;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ContactDbHelper;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PinyinUtil;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Friends from the phone book: the phone and SIM contacts are stored (ContactDbHelper), uploaded
 * to the server, which tells for each number whether its owner uses the app and is a friend
 * (relation -1 invite, 0 add, 1 added); the list is then searched locally. Adding asks the server
 * (request 2), then the say-hi page writes the request.
 */
public class AddContactsActivity extends Activity {
	Context context;
	EditText searchEdit;
	View clearButton;
	ArrayList contacts = new ArrayList();
	ContactDbHelper contactDao;
	View footerLayout;
	ListView contactList;
	FriendInviteAdapter adapter;
	Handler adapterListener = new AddContactsHandler(this);
	View emptyLayout;
	View progressLayout;
	View bottomBar;
	View footer;
	Button sendButton;
	TextView emptyText;
	private View loadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcontacts);
		context = this;
		ICNTitleView titleView = (ICNTitleView) findViewById(R.id.addcontacts_title);
		titleView.setTitle(getString(R.string.social_phone_contacts));
		titleView.setLeftClickListener(new AddContactsCloseListener(this));
		searchEdit = (EditText) findViewById(R.id.addcontacts_search);
		clearButton = findViewById(R.id.addcontacts_clear);
		contactList = (ListView) findViewById(R.id.addcontacts_list);
		footerLayout = findViewById(R.id.addcontacts_nomatch);
		emptyLayout = findViewById(R.id.addcontacts_content);
		progressLayout = findViewById(R.id.addcontacts_prompt);
		bottomBar = findViewById(R.id.addcontacts_bottom);
		footer = findViewById(R.id.addcontacts_nothing);
		sendButton = (Button) findViewById(R.id.addcontacts_sync);
		emptyText = (TextView) findViewById(R.id.addcontacts_prompt_text);
		loadingView = findViewById(R.id.addcontacts_loading);
		contactDao = new ContactDbHelper(this);
		adapter = new FriendInviteAdapter(this, adapterListener);
		sendButton.setOnClickListener(new AddContactsClickListener(this));
		clearButton.setOnClickListener(new AddContactsClearListener(this, 2));
		searchEdit.addTextChangedListener(new AddContactsSearchTextWatcher(this));
		if (contactDao.hasContacts()) {
			progressLayout.setVisibility(View.INVISIBLE);
			finishSync(this);
			adapterListener.sendEmptyMessage(9005);
		}
	}

	/** The sync button: read, upload and match the contacts off the UI thread. */
	void startSync() {
		showLoading();
		new ContactsSyncThread(this).start();
	}

	/** The phone's own contacts, each number once. */
	void importPhoneContacts() {
		Cursor c = null;
		try {
			c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, null);
			while (c != null && c.moveToNext()) {
				addContact(this, c.getString(0), c.getString(1));
			}
		} catch (Exception e) {
			Logger.log("AddContactsActivity", "phone book: " + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** The SIM's contacts ("name:number" lines). */
	static void importSimContacts(AddContactsActivity activity) {
		for (String line : AppUtil.getSimContacts(activity).split("\n")) {
			int i = line.lastIndexOf(':');
			if (i > 0) {
				addContact(activity, line.substring(0, i), line.substring(i + 1));
			}
		}
	}

	private static void addContact(AddContactsActivity activity, String name, String number) {
		if (name == null || number == null) {
			return;
		}
		String phone = number.replaceAll("[^0-9+]", "");
		if (phone.length() == 0 || activity.contactDao.existsByPhone(phone)) {
			return;
		}
		UserCard card = new UserCard();
		card.setName(name);
		card.setAvatar(phone);
		card.setCity(PinyinUtil.toPinyin(name));
		card.setProvince(PinyinUtil.toPinyinInitials(name));
		activity.contactDao.insert(card);
	}

	/** [{"num": phone, "name": name}] */
	static String contactsToJson(ArrayList contacts) {
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < contacts.size(); i++) {
				UserCard card = (UserCard) contacts.get(i);
				JSONObject item = new JSONObject();
				item.put("num", card.getAvatar());
				item.put("name", card.getName());
				array.put(item);
			}
			return array.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** POSTs the contacts; the answer, or null when it fails. */
	static String uploadContacts(String json) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(ApiUrls.contactsUrl + "?oid=" + AppConfig.userId)
					.openConnection();
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/html");
			out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return AppUtil.decodeResponse(body.toString("UTF-8"));
		} catch (Exception e) {
			Logger.log("AddContactsActivity", "upload: " + e);
			return null;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	/** {"result": true, "addrList": [{num, userid, relation, username}]} into the stored contacts. */
	static void saveContacts(AddContactsActivity activity, String result) {
		try {
			JSONObject root = new JSONObject(result);
			if (!root.optBoolean("result")) {
				return;
			}
			JSONArray list = root.getJSONArray("addrList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				activity.contactDao.updateRelation(item.getString("num"), item.getInt("relation"),
						item.getString("userid"), item.optString("username"));
			}
		} catch (Exception e) {
			Logger.log("AddContactsActivity", "match: " + e);
		}
	}

	/** The stored contacts, by pinyin. */
	static void finishSync(AddContactsActivity activity) {
		ArrayList all = activity.contactDao.getAll();
		Collections.sort(all, new ContactNameComparator(activity));
		activity.contacts = all;
	}

	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/** Request 2: a friend request to uid (the tag). */
	void requestFriend(int uid, String nickname) {
		new HttpRequestTask(this, adapterListener, uid, 0).request(ApiUrls.friendRequestUrl + "?nickname="
				+ AppUtil.urlEncode(nickname) + "&uid=" + uid + "&oid=" + AppConfig.userId, 4, 2);
	}

	/** The friend request may go: the say-hi page writes it. */
	void applyNickname(int uid, String nickname) {
		Intent intent = new Intent(this, SayhiPageActivity.class);
		intent.putExtra("title", "申请验证");
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", nickname);
		startActivityForResult(intent, 9001);
	}

	/** A written friend request is stored and handed to the IM service. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 9001 || resultCode != RESULT_OK || !data.getBooleanExtra("issend", false)) {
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
				AppConfig.userName, name, 1, msg, 0, AppUtil.getCurrentTimeString(), remark, 0L, 3, 0, 0, 0);
		Intent intent = new Intent("com.zalsalin.broadcast.requst.send.friend.message");
		intent.putExtra("revicerUserId", uid);
		intent.putExtra("nickname", name);
		intent.putExtra("remarks", remark);
		intent.putExtra("repetSend", 0);
		intent.putExtra("messageId", id);
		intent.putExtra("message", msg);
		sendBroadcast(intent);
	}
}
