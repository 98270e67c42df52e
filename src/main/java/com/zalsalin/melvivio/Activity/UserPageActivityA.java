package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.CommodityAdapter3;
import com.zalsalin.melvivio.data.Catalog;
import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.SettingsData;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.friendcache.ActivityHelper;
import com.zalsalin.melvivio.model.FileEntry;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.melvivio.plug.im.ImManager;
import com.zalsalin.melvivio.util.ImageDownloader;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.PinyinUtil;
import com.zalsalin.melvivio.util.PointStatistics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's home page (extras userid, nickname, url, black = the relation, userdetail): the header
 * (avatar, name, gender, place, friend count, signature), the user's products by day in two tabs
 * paged by scrolling, and the actions popup (send message, blacklist, and on one's own page the
 * message centre, contacts and settings). The relation goes back in the result.
 *
 * Requests: 1 first page, 2 next page, 0 avatar, 11 friend rows (worker handler); 3/4/5/7/8 sending
 * and blacklist actions (UI handler).
 */
public class UserPageActivityA extends Activity {
	private static UserPageActivityA current;

	int userId;
	int relation = 1;
	int currentPage = 1;
	int totalPages = 1;
	int pageNumber = 1;
	int offset;
	int loadMode;
	int pageSize = 10;
	int tab = 0;
	String nickname;
	String url;
	String gender = "男";
	String logTag = "UserPageActivityA";
	boolean isLoadEnable = false;
	private boolean loading = false;
	Handler uiHandler = new UserPageMessageHandler(this);
	Handler handler = uiHandler;
	Handler workHandler;
	private LoggingHandlerThread workerThread;
	ImageView avatarView;
	View emptyLayout;
	TextView signatureText;
	ListView listView;
	CommodityAdapter3 adapter;
	ArrayList items = new ArrayList();
	ImageDownloader imageDownloader;
	FileEntry cacheProvider;
	ActivityHelper relationHelper;
	private View loadingView;
	private PopupWindow popup;
	private MessageBroadcastReceiver receiver = new MessageBroadcastReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userpagenew);
		current = this;
		userId = getIntent().getIntExtra("userid", -1);
		nickname = getIntent().getStringExtra("nickname");
		url = getIntent().getStringExtra("url");
		relation = getIntent().getIntExtra("black", 1);

		avatarView = (ImageView) findViewById(R.id.userpage_avatar);
		emptyLayout = findViewById(R.id.relaTips);
		signatureText = (TextView) findViewById(R.id.settips);
		listView = (ListView) findViewById(R.id.userListView);
		loadingView = findViewById(R.id.userpage_loading);
		((TextView) findViewById(R.id.textnickName)).setText(nickname);
		findViewById(R.id.btnLeft).setOnClickListener(new UserPageCloseListener(this));
		findViewById(R.id.btnRight).setOnClickListener(new ActionClickListener(this));
		findViewById(R.id.userpage_tab0).setOnClickListener(new UserPageTabClickListener(this, 0));
		findViewById(R.id.userpage_tab1).setOnClickListener(new UserPageTabClickListener(this, 1));

		adapter = new CommodityAdapter3(this, userId);
		listView.setAdapter(adapter);
		relationHelper = new ActivityHelper(this);
		workerThread = new LoggingHandlerThread(logTag);
		workerThread.start();
		workHandler = new UserPageHandler(this, workerThread.getLooper(), workerThread);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.response.receive.message");
		filter.addAction("com.zalsalin.broadcast.response.receive.privatemessage");
		filter.addAction("com.zalsalin.broadcast.response.receive.friendmessage.success");
		filter.addAction("com.zalsalin.broadcast.logout");
		registerReceiver(receiver, filter);

		PointStatistics.getInstance().recordEventPage(userId == AppConfig.userId ? "3602" : "3414", this, true);
		loadInfo(1, false);
		new HttpRequestTask(this, workHandler, 0, 0).request(ApiUrls.avatarUrl + userId + ".jpg", 0, 0);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		workerThread.quit();
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("relation", relation);
		setResult(RESULT_OK, data);
		super.finish();
	}

	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/** Asks for page `page` of the current tab (request 1 for the first, 2 for the next ones). */
	boolean loadInfo(int page, boolean reverse) {
		if (loading || page > totalPages) {
			return false;
		}
		loading = true;
		String pageUrl = ApiUrls.userPageUrl + "?oid=" + AppConfig.userId + "&uid=" + userId + "&tab=" + tab
				+ "&pi=" + page;
		new HttpRequestTask(this, workHandler, 0, 0).request(pageUrl, 4, page == 1 ? 1 : 2);
		return true;
	}

	void switchTabAndReload(int tabIndex) {
		tab = tabIndex;
		pageNumber = 1;
		currentPage = 1;
		totalPages = 1;
		loading = false;
		loadInfo(1, false);
	}

	static void makeRequest() {
		if (current != null) {
			current.switchTabAndReload(current.tab);
		}
	}

	/** Request 1 (worker thread): the header and the first page. */
	void saveDefaultFriend(byte[] bytes) {
		final ArrayList page = new ArrayList();
		try {
			final JSONObject root = new JSONObject(AppUtil.decodeResponse(new String(bytes, "UTF-8")));
			readPage(root, page);
			gender = root.optString("gender", "男");
			if (root.has("relation")) {
				relation = root.getInt("relation");
			}
			uiHandler.post(new Runnable() {
				public void run() {
					showHeader(root);
				}
			});
			String signature = root.optString("signature");
			if (page.size() == 0) {
				if (signature.length() == 0) {
					uiHandler.sendEmptyMessage(12345);
				} else {
					Message msg = uiHandler.obtainMessage(12346);
					msg.getData().putString("msg", signature);
					uiHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "page: " + e);
		}
		items = page;
		loading = false;
	}

	private void showHeader(JSONObject root) {
		nickname = root.optString("nickname", nickname);
		((TextView) findViewById(R.id.textnickName)).setText(nickname);
		((TextView) findViewById(R.id.textPosition)).setText(root.optString("location"));
		((TextView) findViewById(R.id.friendCnt)).setText(String.valueOf(root.optInt("friendcount")));
		((ImageView) findViewById(R.id.imgGender)).setBackgroundResource("男".equals(gender)
				? R.drawable.default_user_avatera : R.drawable.default_user_avatera1);
		emptyLayout.setVisibility(View.GONE);
	}

	/** Request 2 (worker thread): a next page, appended. */
	void handleGetUserList(byte[] bytes) {
		ArrayList all = new ArrayList(items);
		try {
			readPage(new JSONObject(AppUtil.decodeResponse(new String(bytes, "UTF-8"))), all);
		} catch (Exception e) {
			Logger.error(logTag, "next page: " + e);
		}
		items = all;
		loading = false;
	}

	/** {"pagecount", "pagesize", "catalogs": [{id, name, description, items: [{id, title, image, url, type, level, avdinfoid}]}]} */
	private void readPage(JSONObject root, ArrayList into) throws Exception {
		totalPages = root.optInt("pagecount", 1);
		pageSize = root.optInt("pagesize", pageSize);
		JSONArray catalogs = root.optJSONArray("catalogs");
		for (int i = 0; catalogs != null && i < catalogs.length(); i++) {
			JSONObject js = catalogs.getJSONObject(i);
			Catalog catalog = new Catalog();
			catalog.id = js.getInt("id");
			catalog.name = js.getString("name");
			catalog.description = js.getString("description");
			JSONArray cells = js.getJSONArray("items");
			for (int j = 0; j < cells.length(); j++) {
				JSONObject cell = cells.getJSONObject(j);
				SettingsData settings = new SettingsData();
				settings.setKey(cell.getString("url"));
				settings.setValue(cell.getString("title"));
				settings.setExtra(cell.getString("image"));
				settings.setType(cell.getInt("type"));
				settings.setLevel(cell.optInt("level"));
				catalog.books.add(settings);
				catalog.chapters.add(cell.getString("id"));
				catalog.tags.add(Long.valueOf(cell.optLong("avdinfoid")));
			}
			into.add(catalog);
		}
		isLoadEnable = pageNumber < totalPages;
	}

	void onReverseLoadFinished() {
		isLoadEnable = pageNumber < totalPages;
		currentPage = pageNumber;
	}

	/** Requests 0 and 6 (worker thread): the image is kept in the cache. */
	void handleResponse(Message msg, int type) {
		if (msg.obj instanceof byte[]) {
			String path = AppUtil.cacheDir + AppUtil.separator + AppUtil.urlToFileName(msg.getData().getString("mUrl"));
			AppUtil.writeFile(path, (byte[]) msg.obj);
			cacheProvider = new FileEntry();
			cacheProvider.setPath(path);
		}
	}

	/** A cached image is ready: the avatar is shown from it. */
	void onAsyncImageFinished(int type) {
		if (cacheProvider != null) {
			uiHandler.sendEmptyMessage(580);
		} else {
			uiHandler.sendEmptyMessage(50);
		}
	}

	/** An image answered on the UI handler is shown as the avatar. */
	void onImageResponse(Message msg, int type) {
		Bitmap bitmap = BitmapFactory.decodeByteArray((byte[]) msg.obj, 0, ((byte[]) msg.obj).length);
		if (bitmap != null) {
			avatarView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		}
	}

	void refreshPicture(String path, ImageView imageView) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		} else {
			imageDownloader = imageDownloader == null ? new ImageDownloader(this) : imageDownloader;
			imageDownloader.download(path, new ImageViewDrawableCallback(this, imageView));
		}
	}

	/** After a blacklist change: the popup shows the other action and the friend rows are read again. */
	void refresh1() {
		if (popup != null) {
			popup.dismiss();
		}
		new HttpRequestTask(this, workHandler, 0, 0).request(ApiUrls.BLACK_LIST_URL + "?oid=" + AppConfig.userId
				+ "&maxid=-1", 4, 11);
	}

	/** Request 11: the friend rows, for the friend cache. */
	static ResultData parseResult(byte[] bytes) {
		ResultData result = new ResultData();
		try {
			JSONObject root = new JSONObject(AppUtil.decodeResponse(new String(bytes, "UTF-8")));
			JSONArray users = root.getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject js = users.getJSONObject(i);
				UserInfo user = new UserInfo();
				user.id = Integer.parseInt(js.getString("id"));
				user.userId = Integer.parseInt(js.getString("userid"));
				user.username = js.getString("username");
				user.iconSrc = js.getString("icon_src");
				user.isBlack = Integer.parseInt(js.getString("isblack"));
				user.userPage = root.optString("userpage") + "oid=" + AppConfig.userId + "&uid=" + user.userId;
				user.pinyin = PinyinUtil.toPinyin(user.username);
				user.initials = PinyinUtil.toPinyinInitials(user.username);
				result.records.add(user);
			}
		} catch (Exception e) {
			Logger.log("UserPageActivityA", "friends: " + e);
		}
		return result;
	}

	void showPopWindow() {
		View content = LayoutInflater.from(this).inflate(R.layout.userpage_popup, null);
		boolean own = userId == AppConfig.userId;
		TextView black = (TextView) content.findViewById(R.id.userpage_black);
		if (relation == 0) {
			black.setText(R.string.social_remove_black);
			black.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new HttpRequestTask(UserPageActivityA.this, uiHandler, 0, 0).request(ApiUrls.REMOVE_BLACKLIST_URL
							+ "?uid=" + userId + "&oid=" + AppConfig.userId, 4, 5);
				}
			});
		} else {
			black.setOnClickListener(new UserPageLoadListener(this, tab));
		}
		content.findViewById(R.id.userpage_send).setOnClickListener(new LoginGatedClickListener(this));
		content.findViewById(R.id.userpage_messages).setOnClickListener(new UserPageMessageClickListener(this));
		content.findViewById(R.id.userpage_contacts).setOnClickListener(new UserPageContactsClickListener(this));
		content.findViewById(R.id.userpage_settings).setOnClickListener(new UserPageSettingsClickListener(this));
		content.findViewById(R.id.userpage_send).setVisibility(own ? View.GONE : View.VISIBLE);
		black.setVisibility(own ? View.GONE : View.VISIBLE);
		content.findViewById(R.id.userpage_messages).setVisibility(own ? View.VISIBLE : View.GONE);
		content.findViewById(R.id.userpage_contacts).setVisibility(own ? View.VISIBLE : View.GONE);
		content.findViewById(R.id.userpage_settings).setVisibility(own ? View.VISIBLE : View.GONE);
		popup = new PopupWindow(content, -2, -2, true);
		popup.showAsDropDown(findViewById(R.id.btnRight));
	}

	/** Sending, step 1 (logged in): is this user a friend? (request 7) */
	void showLoginingDialog() {
		if (popup != null) {
			popup.dismiss();
		}
		if (!ChatUtil.sendButtonClickable) {
			return;
		}
		ChatUtil.sendButtonClickable = false;
		new HttpRequestTask(this, uiHandler, userId, 0).request(ApiUrls.friendInfo + "?uid=" + userId + "&oid="
				+ AppConfig.userId, 4, 7);
	}

	/** Sending, step 2: does the user take messages? (request 8) */
	void sendMessage() {
		new HttpRequestTask(this, uiHandler, userId, 0).request(ApiUrls.relationActionUrl + "?uid=" + userId
				+ "&oid=" + AppConfig.userId, 4, 8);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 9002) {
			ChatUtil.sendButtonClickable = true;
		}
		if (requestCode == 9002 && resultCode == RESULT_OK && data.getBooleanExtra("issend", false)) {
			String msg = data.getStringExtra("msg");
			String remark = AppUtil.getUserName(this);
			if (remark.length() <= 0) {
				remark = nickname;
			}
			long id = System.currentTimeMillis();
			new ImManager(this).saveMessage(AppConfig.userId, 0L, id, AppConfig.userId, userId,
					AppConfig.userName, nickname, 1, msg, 0, AppUtil.getCurrentTimeString(), remark, 0L, 0, 0, 0, 0);
			Intent txIntent = new Intent("com.zalsalin.broadcast.requst.sendmessage");
			txIntent.putExtra("revicerUserId", userId);
			txIntent.putExtra("nickname", nickname);
			txIntent.putExtra("remarks", remark);
			txIntent.putExtra("repetSend", 0);
			txIntent.putExtra("messageId", id);
			txIntent.putExtra("message", msg);
			sendBroadcast(txIntent);
		} else if (requestCode == 9003 && resultCode == RESULT_OK) {
			switchTabAndReload(tab);
		}
	}
}
