package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.plug.im.IMService;
import com.melvivio.plug.im.ImManager;
import com.melvivio.plug.im.MessagePacket;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.friendcache.ActivityHelper;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.ImServer;
import stub.StubServer;

/** User pages and details, remark, report, blacklist, contacts and say-hi. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
	private StubServer server;

	@Before
	public void login() throws Exception {
		server = Screens.server();
		ApiUrls.init();
		Screens.wifi(false);
		Screens.wifi(true);
		AppConfig.userId = 1001;
		AppConfig.userState = 1;
		AppConfig.userName = "小美";
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.call());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Intent detail(int uid, String nickname) {
		return new Intent(Screens.app(), UserDetailActivity.class).putExtra("userid", uid).putExtra("nickname", nickname)
				.putExtra("url", ApiUrls.userDetailUrl + "?oid=1001&uid=" + uid);
	}

	private static Intent nextStarted(Activity from) throws Exception {
		Intent started = Screens.next(from, 4000);
		assertNotNull("nothing started", started);
		return started;
	}

	/** A stored user's profile; a friend gets 发消息, a stranger 加好友. */
	@Test
	public void profile() throws Exception {
		final Activity screen = Robolectric.buildActivity(UserDetailActivity.class, detail(1002, "阿杰")).setup().get();
		waitUntil(() -> text(screen, R.id.name_textview).length() > 0);
		assertEquals("阿杰", text(screen, R.id.name_textview));
		assertEquals("北京 北京", text(screen, R.id.location_textview));
		assertEquals("发消息", text(screen, R.id.action_textview));
		final Activity stranger = Robolectric.buildActivity(UserDetailActivity.class, detail(1003, "小林")).setup().get();
		waitUntil(() -> text(stranger, R.id.action_textview).length() > 0);
		assertEquals("加好友", text(stranger, R.id.action_textview));
	}

	/** 发消息 asks the server, opens the compose page, and the message goes to the IM service. */
	@Test
	public void message_a_friend() throws Exception {
		final Activity screen = Robolectric.buildActivity(UserDetailActivity.class, detail(1002, "阿杰")).setup().get();
		waitUntil(() -> "发消息".equals(text(screen, R.id.action_textview)));
		Screens.tapText(screen, "发消息");
		Intent compose = nextStarted(screen);
		assertEquals(SendMessageActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(1002, compose.getIntExtra("uid", 0));
		shadowOf(screen).receiveResult(compose, Activity.RESULT_OK, new Intent().putExtra("issend", true)
				.putExtra("msg", "你好").putExtra("uid", 1002).putExtra("nickname", "阿杰"));
		List<Intent> sent = shadowOf(Screens.app()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.zalsalin.broadcast.requst.sendmessage", last.getAction());
		assertEquals("你好", last.getStringExtra("message"));
		assertEquals(1002, last.getIntExtra("revicerUserId", 0));
	}

	/** 加好友 asks the server, the say-hi page writes the request, the IM stand-in hands it to the other user. */
	@Test
	public void ask_to_add() throws Exception {
		final Activity screen = Robolectric.buildActivity(UserDetailActivity.class, detail(1003, "小林")).setup().get();
		waitUntil(() -> "加好友".equals(text(screen, R.id.action_textview)));
		Screens.tapText(screen, "加好友");
		Intent sayHi = nextStarted(screen);
		assertEquals(SayhiPageActivity.class.getName(), sayHi.getComponent().getClassName());
		SayhiPageActivity page = Robolectric.buildActivity(SayhiPageActivity.class, sayHi).setup().get();
		page.contentEdit.setText("我是小美");
		Screens.tap(page.rightButton);
		assertTrue(page.isFinishing());
		Intent result = shadowOf(page).getResultIntent();
		assertTrue(result.getBooleanExtra("issend", false));
		AppUtil.saveUserId(Screens.app(), 1001);
		AppUtil.saveMode(Screens.app(), 1);
		final ImServer im = ImServer.get();
		final int logins = im.logins("1001");
		ServiceController<IMService> service = Robolectric.buildService(IMService.class).create();
		waitUntil(() -> im.logins("1001") == logins + 1);
		Socket other = new Socket("127.0.0.1", ImServer.PORT);
		DataInputStream in = new DataInputStream(other.getInputStream());
		MessagePacket login = new MessagePacket();
		login.setVersion((short) 100); // IMConnecter.LOGIN
		AppConfig.userId = 1003;
		login.setName(new ImManager(Screens.app()).getAccount());
		login.setContent(new ImManager(Screens.app()).getPassword());
		AppConfig.userId = 1001;
		login.write(new DataOutputStream(other.getOutputStream()));
		assertEquals(0, MessagePacket.read(in).getCode());

		shadowOf(screen).receiveResult(sayHi, Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idle();
		MessagePacket request = MessagePacket.read(in);
		assertEquals("我是小美", request.getContent());
		assertEquals(1001, request.getCount());
		other.close();
		service.destroy();
	}

	/** A friend request refused: a user who takes no friend requests gives the server's text. */
	@Test
	public void refused() throws Exception {
		server.store.first("users", "oid", "1003").put("addfriendperm", "1");
		try {
			final Activity screen = Robolectric.buildActivity(UserDetailActivity.class, detail(1003, "小林")).setup().get();
			waitUntil(() -> "加好友".equals(text(screen, R.id.action_textview)));
			Screens.tapText(screen, "加好友");
			waitUntil(() -> "对方不接受好友申请".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, shadowOf(screen).getNextStartedActivity());
		} finally {
			server.store.first("users", "oid", "1003").put("addfriendperm", "0");
		}
	}

	private static Intent management(int uid, int relation) {
		return new Intent(Screens.app(), UserManagementActivity.class).putExtra("uid", uid).putExtra("remark", "")
				.putExtra("relation", relation).putExtra("isReport", false);
	}

	/** The detail's manage button opens the page; the remark is saved on closing and shows in the detail; report locks. */
	@Test
	public void remark_and_report() throws Exception {
		final Activity friend = Robolectric.buildActivity(UserDetailActivity.class, detail(1002, "阿杰")).setup().get();
		waitUntil(() -> "发消息".equals(text(friend, R.id.action_textview)));
		Screens.tap(((ICNTitleView) friend.findViewById(R.id.icn_titleview)).getRightButton());
		final UserManagementActivity screen = (UserManagementActivity) Screens.open(nextStarted(friend));
		Screens.tapText(screen, "举报此人");
		waitUntil(() -> "已举报".equals(text(screen, R.id.tv_report_user)));
		assertEquals("感谢您的举报，我们会尽快处理。", ShadowToast.getTextOfLatestToast());
		TextView remark = (TextView) screen.findViewById(R.id.text_nicheng);
		assertTrue("the remark takes typing", remark.onCheckIsTextEditor());
		remark.setText("杰哥");
		screen.finish();
		waitUntil(() -> screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("杰哥", shadowOf(screen).getResultIntent().getStringExtra("remark"));
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isReport", false));
		final Activity detail = Robolectric.buildActivity(UserDetailActivity.class, detail(1002, "阿杰")).setup().get();
		waitUntil(() -> text(detail, R.id.remark_textview).contains("杰哥"));
	}

	/** Blacklisted from the management page, removed from the blacklist. */
	@Test
	public void blacklistThenRemove() throws Exception {
		final UserManagementActivity screen = Robolectric.buildActivity(UserManagementActivity.class, management(1003, 1))
				.setup().get();
		Screens.tapText(screen, "加入黑名单");
		waitUntil(() -> "解除黑名单".equals(text(screen, R.id.tv_blacklist_text)));
		assertEquals("2", server.store.first("friends", "key", "1001/1003").get("isblack"));

		final ActivityController<BlackListActivity> list = Robolectric.buildActivity(BlackListActivity.class).setup();
		waitUntil(() -> Screens.shown(list.get(), "小林") != null);
		Screens.tapText(list.get(), "小林");
		Intent detailIntent = shadowOf(list.get()).getNextStartedActivity();
		assertTrue(detailIntent.getBooleanExtra("blacklist", false));

		// The search box's clear button shows while it holds text; a tap on it empties the box.
		EditText search = (EditText) list.get().findViewById(R.id.et_contacts_search_input);
		search.setText("小林");
		Screens.tap(list.get().findViewById(R.id.iv_message_back));
		assertEquals("", search.getText().toString());

		Screens.tapText(list.get(), "移出黑名单");
		waitUntil(() -> list.get().findViewById(R.id.rl_tip_igotnull).getVisibility() == View.VISIBLE);
		assertEquals("移出黑名单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.store.first("friends", "key", "1001/1003"));
	}

	/** A user's page shows the header and the products by day; the relation goes back. */
	@Test
	public void user_page() throws Exception {
		Intent intent = new Intent(Screens.app(), UserPageActivityA.class).putExtra("userid", 1002)
				.putExtra("nickname", "阿杰").putExtra("url", ApiUrls.userPageUrl + "?oid=1001&uid=1002")
				.putExtra("black", 1).putExtra("userdetail", true);
		final UserPageActivityA page = Robolectric.buildActivity(UserPageActivityA.class, intent).setup().get();
		waitUntil(() -> page.adapter.getCount() == 2);
		assertEquals("北京 北京", text(page, R.id.textPosition));
		View row = page.adapter.getView(0, null, page.listView);
		assertEquals("16/12", ((TextView) row.findViewById(R.id.userproduct_date)).getText().toString());
		page.findViewById(R.id.userpage_tab1).performClick();
		waitUntil(() -> page.adapter.getCount() == 0 && page.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals("TA很懒，爱打扮很无语...", text(page, R.id.settips));
		page.finish();
		assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("relation", -1));
	}

	/** The user page as UserDetailPageClickListener opens it, its first page loaded. */
	private static UserPageActivityA userPage(int uid, String nickname, int relation) throws Exception {
		Intent intent = new Intent(Screens.app(), UserPageActivityA.class).putExtra("userid", uid)
				.putExtra("nickname", nickname).putExtra("url", ApiUrls.userPageUrl + "?oid=1001&uid=" + uid)
				.putExtra("black", relation).putExtra("userdetail", true);
		final UserPageActivityA page = Robolectric.buildActivity(UserPageActivityA.class, intent).setup().get();
		waitUntil(() -> page.adapter.getCount() > 0);
		return page;
	}

	/** A view of the actions popup that the title's right button opens. */
	private static View popupView(UserPageActivityA page, int id) {
		page.findViewById(R.id.btnRight).performClick();
		return shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** 发消息 on a friend's page opens the compose page; the message goes to the IM service. */
	@Test
	public void message_from_user_page() throws Exception {
		UserPageActivityA page = userPage(1002, "阿杰", 1);
		popupView(page, R.id.userpage_send).performClick();
		Intent compose = nextStarted(page);
		assertEquals(SendMessageActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(1002, compose.getIntExtra("uid", 0));
		shadowOf(page).receiveResult(compose, Activity.RESULT_OK, new Intent().putExtra("issend", true)
				.putExtra("msg", "在吗"));
		List<Intent> sent = shadowOf(Screens.app()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.zalsalin.broadcast.requst.sendmessage", last.getAction());
		assertEquals("在吗", last.getStringExtra("message"));
		assertEquals(1002, last.getIntExtra("revicerUserId", 0));
	}

	/** 发消息 on a stranger's page is refused with the server's words. */
	@Test
	public void message_to_a_stranger_refused() throws Exception {
		Intent intent = new Intent(Screens.app(), UserPageActivityA.class).putExtra("userid", 1003).putExtra("nickname", "小林")
				.putExtra("url", ApiUrls.userPageUrl + "?oid=1001&uid=1003").putExtra("black", 2).putExtra("userdetail", true);
		final UserPageActivityA page = Robolectric.buildActivity(UserPageActivityA.class, intent).setup().get();
		waitUntil(() -> text(page, R.id.textPosition).length() > 0);
		Screens.tap(page.findViewById(R.id.btnRight));
		Screens.tap(shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.userpage_send));
		waitUntil(() -> "对方还不是你的好友，不能发消息".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 加入黑名单 on a friend's page toasts, fills the friend cache, the page keeps loading; the blacklist lists them. */
	@Test
	public void blacklist_from_user_page() throws Exception {
		try {
			final UserPageActivityA page = userPage(1002, "阿杰", 1);
			popupView(page, R.id.userpage_black).performClick();
			final ActivityHelper cache = new ActivityHelper(Screens.app());
			waitUntil(() -> "成功加入黑名单".equals(ShadowToast.getTextOfLatestToast()) && cache.countOf(2) == 1);
			page.findViewById(R.id.userpage_tab1).performClick();
			waitUntil(() -> page.emptyLayout.getVisibility() == View.VISIBLE);
			page.finish();
			assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("relation", -1));
			final ListView rows = (ListView) Robolectric.buildActivity(BlackListActivity.class).setup().get()
					.findViewById(R.id.lv_message_list);
			waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
			View row = rows.getAdapter().getView(0, null, rows);
			assertEquals("阿杰", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
		} finally {
			server.store.first("friends", "key", "1001/1002").put("isblack", "0");
		}
	}

	/** The contacts page lists the friends from the server and searches them; a tap on a row opens the friend. */
	@Test
	public void contacts() throws Exception {
		final ContactsPageActivity page = Robolectric.buildActivity(ContactsPageActivity.class).setup().get();
		waitUntil(() -> page.friendAdapter.getCount() == 1);
		ListView list = (ListView) page.findViewById(R.id.contacts_list);
		View row = page.friendAdapter.getView(0, null, list);
		assertEquals("阿杰", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		page.searchEdit.setText("zz");
		assertEquals(0, page.friendAdapter.getCount());
		page.searchEdit.setText("");
		assertEquals(1, page.friendAdapter.getCount());
		Screens.tapText(page, "阿杰");
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1002, detail.getIntExtra("userid", 0));
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> row = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			row.put(kv[i], kv[i + 1]);
		}
		return row;
	}

	/** On a mobile network (no wifi prefetch) the first two pages fill the list; scrolling to its end loads page 3. */
	@Test
	public void user_page_next_page() throws Exception {
		for (int day = 1; day <= 11; day++) {
			server.store.add("user_products", row("uid", "1004", "day", String.format("11-%02d", day), "catalog", "9", "pid", "10" + day,
					"title", "日" + day, "type", "2", "level", "1"));
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
			shadowOf(mobile).setExtraInfo("cmnet");
			shadowOf(cm).setActiveNetworkInfo(mobile);
			Intent intent = new Intent(Screens.app(), UserPageActivityA.class).putExtra("userid", 1004)
					.putExtra("nickname", "阿强").putExtra("url", ApiUrls.userPageUrl + "?oid=1001&uid=1004")
					.putExtra("black", 2).putExtra("userdetail", true);
			final UserPageActivityA page = Robolectric.buildActivity(UserPageActivityA.class, intent).setup().get();
			waitUntil(() -> page.adapter.getCount() == 10);
			page.listView.setSelection(9);
			waitUntil(() -> page.adapter.getCount() == 11);
			View last = page.adapter.getView(10, null, page.listView);
			assertEquals("11/11", ((TextView) last.findViewById(R.id.userproduct_date)).getText().toString());
			List<StubServer.Request> asked = server.requestsTo("/user/page.do");
			assertEquals("3", asked.get(asked.size() - 1).param("pi"));
		} finally {
			server.store.remove("user_products", "uid", "1004");
		}
	}

	/** The groups tab (关注) shows the followed users of the server's friend rows (isblack 1); 加为好友 asks for a friend request. */
	@Test
	public void groups_tab() throws Exception {
		final ContactsPageActivity page = Robolectric.buildActivity(ContactsPageActivity.class).setup().get();
		waitUntil(() -> page.friendAdapter.getCount() == 1);
		assertEquals(0, page.groupAdapter.getCount());
		Screens.tap(page.findViewById(R.id.contacts_tab_groups));
		ListView list = (ListView) page.findViewById(R.id.contacts_list);
		assertEquals(page.groupAdapter, list.getAdapter());
		assertEquals(1, page.groupAdapter.getCount());
		assertNotNull(Screens.shown(page, "阿强"));
		Screens.tapText(page, "加为好友");
		Intent sayHi = nextStarted(page);
		assertEquals(SayhiPageActivity.class.getName(), sayHi.getComponent().getClassName());
		assertEquals(1004, sayHi.getIntExtra("uid", 0));
	}

	/** The recommended users page; adding one asks the server, then the say-hi page, then the IM service. */
	@Test
	public void new_friends() throws Exception {
		Intent intent = new Intent(Screens.app(), NewFriendActivity.class).putExtra("num", 2);
		final NewFriendActivity page = Robolectric.buildActivity(NewFriendActivity.class, intent).setup().get();
		waitUntil(() -> page.friendAdapter != null && page.friendAdapter.getCount() == 2);
		View row = page.friendAdapter.getView(0, null, page.friendListView);
		assertEquals("小林", ((TextView) row.findViewById(R.id.nick_name)).getText().toString());
		assertEquals("通讯录：林同学", ((TextView) row.findViewById(R.id.friend_type)).getText().toString());
		Screens.tapText(page, "加为好友");
		Intent sayHi = nextStarted(page);
		assertEquals(SayhiPageActivity.class.getName(), sayHi.getComponent().getClassName());
		assertEquals(1003, sayHi.getIntExtra("uid", 0));
		shadowOf(page).receiveResult(sayHi, Activity.RESULT_OK, new Intent().putExtra("issend", true)
				.putExtra("msg", "加个好友").putExtra("uid", 1003).putExtra("nickname", "小林"));
		List<Intent> sent = shadowOf(Screens.app()).getBroadcastIntents();
		assertEquals("com.zalsalin.broadcast.requst.send.friend.message", sent.get(sent.size() - 1).getAction());
	}

	/** The catalog's entries; Weibo friends need a bound account first. */
	@Test
	public void catalog() throws Exception {
		final AddFriendCatalog catalog = Robolectric.buildActivity(AddFriendCatalog.class).setup().get();
		catalog.findViewById(R.id.content_layout).performClick();
		Intent find = shadowOf(catalog).getNextStartedActivity();
		assertEquals(AddFriendActivity.class.getName(), find.getComponent().getClassName());
		assertTrue(find.getBooleanExtra("isFindFriend", false));
		catalog.findViewById(R.id.addfriendcatalog_layout1).performClick();
		assertEquals(AddContactsActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
		catalog.findViewById(R.id.addfriendcatalog_layout3).performClick();
		assertFalse(shadowOf(catalog).getNextStartedActivity().getBooleanExtra("isFindFriend", true));
		catalog.findViewById(R.id.addfriendcatalog_layout2).performClick();
		assertEquals(AddWeiboFriend_bind.class.getName(), nextStarted(catalog).getComponent().getClassName());
	}

	/** Find users by name; a friend gets 发消息, another 加为好友 (then say-hi), a tap on a row opens the user; no match shows the empty view. */
	@Test
	public void find_by_name() throws Exception {
		Intent intent = new Intent(Screens.app(), AddFriendActivity.class).putExtra("isFindFriend", true);
		final AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class, intent).setup().get();
		page.searchInput.setText("阿");
		page.sendButton.performClick();
		waitUntil(() -> page.adapter.getCount() == 2);
		View friend = page.adapter.getView(0, null, page.listView);
		assertEquals("阿杰", ((TextView) friend.findViewById(R.id.item_name)).getText().toString());
		assertEquals("发消息", ((TextView) friend.findViewById(R.id.friend_action)).getText().toString());
		View other = page.adapter.getView(1, null, page.listView);
		assertEquals("加为好友", ((TextView) other.findViewById(R.id.friend_action)).getText().toString());
		Screens.tapText(page, "加为好友");
		Intent sayHi = nextStarted(page);
		assertEquals(SayhiPageActivity.class.getName(), sayHi.getComponent().getClassName());
		assertEquals(1004, sayHi.getIntExtra("uid", 0));
		Screens.tapText(page, "阿杰");
		assertEquals(1002, nextStarted(page).getIntExtra("userid", 0));
		page.searchInput.setText("zz");
		page.sendButton.performClick();
		waitUntil(() -> page.adapter.getCount() == 0 && page.findViewById(R.id.addfriend_empty).getVisibility() == View.VISIBLE);
	}

	/** A phone book of three: a friend, a user to add, someone to invite. */
	public static final class PhoneBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { "王阿姨", "186 0000 0000" });
			cursor.addRow(new Object[] { "林同学", "13700137000" });
			cursor.addRow(new Object[] { "杰哥", "13900139000" });
			return cursor;
		}

		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/** The phone book matched by the server; add asks then says hi; invite sends an SMS. */
	@Test
	public void phone_contacts() throws Exception {
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(PhoneBook.class).create(info);
		final AddContactsActivity page = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
		page.sendButton.performClick();
		waitUntil(() -> page.adapter.getCount() == 3);
		String[] expected = { "杰哥:已添加", "林同学:添加", "王阿姨:邀请" };
		for (int i = 0; i < 3; i++) {
			View row = page.adapter.getView(i, null, page.contactList);
			assertEquals(expected[i], ((TextView) row.findViewById(R.id.fil_name_text)).getText() + ":"
					+ ((TextView) row.findViewById(R.id.fil_invite_status_text)).getText());
		}
		Screens.tapText(page, "林同学");
		Intent sayHi = nextStarted(page);
		assertEquals(SayhiPageActivity.class.getName(), sayHi.getComponent().getClassName());
		assertEquals("小林", sayHi.getStringExtra("nickname"));

		Screens.tapText(page, "王阿姨");
		Intent invite = shadowOf(page).getNextStartedActivity();
		assertEquals("18600000000", invite.getStringExtra("number"));
		InviteFriendsActivity inviting = Robolectric.buildActivity(InviteFriendsActivity.class, invite).setup().get();
		inviting.findViewById(R.id.invitefriends_share).performClick();
		Intent sms = shadowOf(inviting).getNextStartedActivity();
		assertEquals("smsto:18600000000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("userId=1001"));

		page.searchEdit.setText("王");
		assertEquals(1, page.adapter.getCount());
	}

	/** Inviting a Weibo friend hands the invitation to the Weibo screen and closes. */
	@Test
	public void invite_weibo() throws Exception {
		Intent intent = new Intent(Screens.app(), InviteWeiboActivity.class).putExtra("sinaNickName", "微博好友")
				.putExtra("sinaUid", 5566L);
		InviteWeiboActivity page = Robolectric.buildActivity(InviteWeiboActivity.class, intent).setup().get();
		page.findViewById(R.id.inviteweibo_share).performClick();
		Intent weibo = shadowOf(page).getNextStartedActivity();
		assertEquals("com.zalsalin.melvivio.weibo.WeiboLoginActivity", weibo.getComponent().getClassName());
		assertEquals("weiboFriend", weibo.getStringExtra("actionType"));
		assertEquals(5566L, weibo.getLongExtra("sinaUid", 0));
		assertTrue(page.isFinishing());
	}

	/** The bind page hands over to the Weibo sign-in (bindWeiboFriend) and closes. */
	@Test
	public void bind_weibo() throws Exception {
		AddWeiboFriend_bind page = Robolectric.buildActivity(AddWeiboFriend_bind.class).setup().get();
		page.findViewById(R.id.btn_bind).performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals("com.zalsalin.melvivio.weibo.WeiboLoginActivity", login.getComponent().getClassName());
		assertEquals("bindWeiboFriend", login.getStringExtra("actionType"));
		assertTrue(login.getBooleanExtra("isFindFriend", false));
		assertTrue(page.isFinishing());
	}

	/** The Weibo friends (stand-in SDK) matched by the server: one to add, one to invite. */
	@Test
	public void weibo_friends() throws Exception {
		com.zalsalin.melvivio.weibo.WeiboLoginActivity.accessToken = com.weibo.sdk.android.Weibo.STANDIN_ACCESS_TOKEN;
		Intent intent = new Intent(Screens.app(), AddWeiboFriend_result.class).putExtra("uid",
				com.weibo.sdk.android.Weibo.STANDIN_UID);
		final AddWeiboFriend_result page = Robolectric.buildActivity(AddWeiboFriend_result.class, intent).setup().get();
		waitUntil(() -> page.friendList.getAdapter() != null && page.friendAdapter.getCount() == 2);
		assertEquals(1, server.requestsTo("/friend/weibo.do").size());
		String[] expected = { "搭配达人:添加", "小美:邀请" };
		for (int i = 0; i < 2; i++) {
			View row = page.friendAdapter.getView(i, null, page.friendList);
			assertEquals(expected[i], ((TextView) row.findViewById(R.id.friend_name)).getText() + ":"
					+ ((TextView) row.findViewById(R.id.friend_action)).getText());
		}
		Screens.tapText(page, "添加");
		Intent sayHi = shadowOf(page).getNextStartedActivity();
		assertEquals(1003, sayHi.getIntExtra("uid", 0));
		Screens.tapText(page, "邀请");
		assertEquals(InviteWeiboActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** The user centre (no starter) shows the signed-in user, the unread badge, and opens the contacts. */
	@Test
	public void user_centre() throws Exception {
		final UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertEquals("小美", text(page, R.id.username));
		com.zalsalin.melvivio.util.AppUtil.setUnreadMessageCount(page, 120);
		page.sendBroadcast(new Intent("com.zalsalin.broadcast.new.noreadmsg"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("99", text(page, R.id.nums));
		Screens.tapText(page, "联系人");
		assertEquals(ContactsPageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** The find-friend and invite pages: the title bar's back button, tapped, closes the page. */
	@Test
	public void titleBarBackClosesTheFriendPages() throws Exception {
		Intent[] pages = { new Intent(Screens.app(), AddFriendActivity.class).putExtra("isFindFriend", true),
				new Intent(Screens.app(), InviteFriendsActivity.class).putExtra("number", "18600000000").putExtra("name", "王阿姨"),
				new Intent(Screens.app(), InviteWeiboActivity.class).putExtra("sinaNickName", "微博好友").putExtra("sinaUid", 5566L) };
		int[] titles = { R.id.addfriend_title, R.id.invitefriends_title, R.id.inviteweibo_title };
		for (int i = 0; i < pages.length; i++) {
			android.app.Activity page = Screens.open(pages[i]);
			Screens.tap(((ICNTitleView) page.findViewById(titles[i])).getLeftButton());
			assertTrue(page.isFinishing());
		}
	}
}
