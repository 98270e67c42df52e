package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.MessageCentreTest.FRIEND;
import static com.zalsalin.melvivio.Activity.MessageCentreTest.ME;
import static com.zalsalin.melvivio.Activity.MessageCentreTest.background;
import static com.zalsalin.melvivio.Activity.MessageCentreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvivio.plug.im.IMService;
import com.melvivio.plug.im.ImManager;
import com.melvivio.plug.im.ImPayload;
import com.melvivio.plug.im.MessagePacket;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.OnConfirmListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stub.ImServer;
import stub.StubServer;

/** The conversation list and the chat, with IMService connected to the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesImTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ServiceController<IMService> service;
	private Socket friend;
	private DataInputStream friendIn;
	private DataOutputStream friendOut;

	@Before
	public void connect() throws Exception {
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		AppUtil.saveUserId(app, ME);
		AppUtil.saveMode(app, 1);
		AppConfig.userName = "小美";
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final int before = ImServer.get().logins(String.valueOf(ME));
		service = Robolectric.buildService(IMService.class).create();
		waitFor(() -> ImServer.get().logins(String.valueOf(ME)) == before + 1);
		AppConfig.userState = 1;
		friendLogsIn();
	}

	/** The friend's own IM session, logged in; the 101 answer read. */
	private void friendLogsIn() throws Exception {
		friend = new Socket("127.0.0.1", ImServer.PORT);
		friend.setSoTimeout(10000);
		friendIn = new DataInputStream(friend.getInputStream());
		friendOut = new DataOutputStream(friend.getOutputStream());
		ImServer.Frame login = new ImServer.Frame();
		login.command = 100;
		AppConfig.userId = FRIEND;
		login.name = new ImManager(app).getAccount();
		login.content = new ImManager(app).getPassword();
		AppConfig.userId = ME;
		login.write(friendOut);
		assertEquals(0, ImServer.Frame.read(friendIn).code);
	}

	@After
	public void close() throws Exception {
		friend.close();
		service.destroy();
	}

	private void friendSays(String text) throws Exception {
		friendSays((byte) 0, text);
	}

	/** The friend sends a message of a kind (0 chat, 1 private) to ME; its 301 answer is read. */
	private void friendSays(byte type, String text) throws Exception {
		ImServer.Frame say = new ImServer.Frame();
		say.command = 300;
		say.type = type;
		say.count = ME;
		say.name = "阿杰";
		say.content = text;
		say.write(friendOut);
		ImServer.Frame.read(friendIn);
	}

	/** The next frame the friend gets, once the app's broadcasts have run. */
	private ImServer.Frame friendGets() throws Exception {
		waitFor(() -> friendIn.available() > 0);
		return ImServer.Frame.read(friendIn);
	}

	/** The row of a partner's conversation (other tests may leave offline messages for ME), or -1. */
	private static int rowOf(MessagePageActivity page, String partner) {
		for (int i = 0; i < page.adapter.getCount(); i++) {
			View row = page.adapter.getView(i, null, page.listView);
			if (partner.equals(((TextView) row.findViewById(R.id.message_name)).getText().toString())) return i;
		}
		return -1;
	}

	private static String text(MessagePacket packet) {
		return ((ImPayload) packet.getItems().get(0)).getText();
	}

	/** A delivered message shows as a conversation; a tap opens the chat; the menu deletes it. */
	@Test
	public void conversationListShowsDeliveredMessage() throws Exception {
		final MessagePageActivity page = Robolectric.buildActivity(MessagePageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, page.adapter.getCount());
		friendSays("在吗");
		waitFor(() -> rowOf(page, "阿杰") >= 0);
		ListView list = page.listView;
		View row = page.adapter.getView(rowOf(page, "阿杰"), null, list);
		assertEquals("阿杰", ((TextView) row.findViewById(R.id.message_name)).getText().toString());
		assertEquals("在吗", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.message_unread_badge)).getText().toString());
		assertEquals(new SimpleDateFormat("MM-dd").format(new Date()),
				((TextView) row.findViewById(R.id.message_time)).getText().toString());

		row.findViewById(R.id.item_view).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(FRIEND, chat.getIntExtra("receiverId", 0));
		assertEquals("阿杰", chat.getStringExtra("receiverName"));

		row.findViewById(R.id.item_view).performLongClick();
		Intent menuIntent = shadowOf(page).getNextStartedActivity();
		AbsCuiniaoMenu menu = Robolectric.buildActivity(AbsCuiniaoMenu.class, menuIntent).setup().get();
		ListView items = (ListView) menu.findViewById(R.id.cuiniao_list);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		waitFor(() -> rowOf(page, "阿杰") < 0);
		assertEquals(0, new ImManager(app).countAllMessages(ME, FRIEND));
	}

	/** A new chat lights the chat tab, a new notice the notice tab; each goes out when its tab lists it. */
	@Test
	public void newChatAndNoticeLightTheirTabsUntilRead() throws Exception {
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		final View chats = centre.findViewById(R.id.message), notices = centre.findViewById(R.id.notice);
		friendSays("在吗");
		waitFor(() -> background(chats) == R.drawable.bottom_message_n_0);
		assertEquals(R.drawable.bottom_noticebtn_0, background(notices));
		ImServer.get().push(ME, (byte) 2, 0, "系统", "新品上架[JUMP]{&quot;type&quot;:&quot;2&quot;}[/JUMP]");
		waitFor(() -> background(notices) == R.drawable.bottom_notice_n_0);

		Robolectric.buildActivity(NoticePageActivity.class).setup();
		waitFor(() -> background(notices) == R.drawable.bottom_noticebtn_0);
		Robolectric.buildActivity(MessagePageActivity.class).setup();
		waitFor(() -> background(chats) == R.drawable.bottom_messagebtn_0);
	}

	/** The message centre opens on the tab of what came last, a notice's or a chat's. */
	@Test
	public void theCentreOpensOnTheLastArrivalsTab() throws Exception {
		// the comment counts the service fetches at start arrive first (their tip is an arrival too)
		waitFor(() -> AppUtil.getReplyCommentCount(app) > 0 && AppUtil.getFriendCommentCount(app) > 0);
		ImServer.get().push(ME, (byte) 2, 0, "系统", "新品上架");
		waitFor(() -> AppUtil.getNoticeCount(app) == 1);
		assertEquals(R.id.notice, checkedTab());
		friendSays("在吗");
		waitFor(() -> AppUtil.getUnreadMessageCount(app) == 1);
		assertEquals(R.id.message, checkedTab());
	}

	/** The chat notification once it says text, tapped; the screen it starts. */
	private Intent tapNotification(String text) throws Exception {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		waitFor(() -> shadowOf(manager).getNotification(R.drawable.notifytionicon) != null && text.equals(
				String.valueOf(shadowOf(manager).getNotification(R.drawable.notifytionicon).extras.getCharSequence(Notification.EXTRA_TEXT))));
		while (shadowOf(Screens.app()).getNextStartedActivity() != null) {
		}
		shadowOf(manager).getNotification(R.drawable.notifytionicon).contentIntent.send();
		return shadowOf(Screens.app()).getNextStartedActivity();
	}

	/** A chat's notification, tapped, opens the message centre on the chat tab: at once while the main screen lives, after the splash when the app was closed. */
	@Test
	public void notificationTapOpensTheMessageCentre() throws Exception {
		Screens.hostPages();
		ActivityController<MainNavigationActivityA> main = Robolectric.buildActivity(MainNavigationActivityA.class).setup();
		friendSays("在吗");
		assertEquals(MessageCenterActivity.class.getName(), tapNotification("在吗").getComponent().getClassName());
		assertEquals(R.id.message, checkedTab());
		main.pause().stop().destroy();

		friendSays("还在吗");
		Intent screen = tapNotification("还在吗");
		assertEquals(FirstPageActivity.class.getName(), screen.getComponent().getClassName());
		while (!MessageCenterActivity.class.getName().equals(screen.getComponent().getClassName())) {
			screen = Screens.next(Screens.open(screen), 10000);
		}
		assertEquals(R.id.message, checkedTab());
	}

	private static int checkedTab() {
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		return ((RadioGroup) centre.findViewById(R.id.radio_group)).getCheckedRadioButtonId();
	}

	/** History pages (pull = older page), sending, and resending a failed message. */
	@Test
	public void chatHistorySendAndResend() throws Exception {
		ImManager store = new ImManager(app);
		for (int i = 0; i < 19; i++) {
			store.saveMessage(ME, 500 + i, 100 + i, FRIEND, ME, "阿杰", "小美", 0, "m" + i, 3, "20261215100000", "", 0L, 0, 1, 0, 2);
		}
		store.saveMessage(ME, 0L, 119, ME, FRIEND, "小美", "阿杰", 1, "没发出去", 1, "20261215100000", "", 0L, 0, 0, 0, 0);
		store.markSendFailed(119);

		Intent intent = new Intent(app, MessageChatActivity.class);
		intent.putExtra("receiverId", FRIEND);
		intent.putExtra("receiverName", "阿杰");
		intent.putExtra("remark", "");
		intent.putExtra("type", 0);
		intent.putExtra("chatType", 1);
		intent.putExtra("state", 2);
		intent.putExtra("time", "");
		final MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, intent).setup().get();
		waitFor(() -> chat.adapter != null && chat.mainEntitys.size() == 15);
		assertEquals("没发出去", text(chat.mainEntitys.get(14)));
		// a friend's message is never being sent: no progress on its row
		assertEquals(View.INVISIBLE, chat.adapter.getView(0, null, chat.listView).findViewById(R.id.chat_item_progress).getVisibility());

		((OnConfirmListener) ReflectionHelpers.getField(chat.listView, "refreshListener")).onConfirm();
		waitFor(() -> chat.mainEntitys.size() == 20);
		assertEquals("m0", text(chat.mainEntitys.get(0)));

		chat.inputEdit.setText("你好");
		chat.findViewById(R.id.send_bar).performClick();
		assertEquals("你好", friendGets().content);
		final MessagePacket sent = chat.mainEntitys.get(chat.mainEntitys.size() - 1);
		waitFor(() -> sent.getTotal() == 2);
		assertEquals(2, store.findMessage(sent.getStart()).getTotal());

		int failed = chat.mainEntitys.size() - 2;
		View row = chat.adapter.getView(failed, null, chat.listView);
		row.findViewById(R.id.chat_item_receive_content).performLongClick();
		AbsCuiniaoMenu menu = Robolectric.buildActivity(AbsCuiniaoMenu.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		ListView items = (ListView) menu.findViewById(R.id.cuiniao_list);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		assertEquals("没发出去", friendGets().content);
		waitFor(() -> store.findMessage(119).getTotal() == 2);
	}

	/** A chat opened while another is paused loads its own first page; a closed chat ends its worker. */
	@Test
	public void aChatOverAPausedOneLoadsAndAClosedChatEndsItsWorker() throws Exception {
		final MessageChatActivity first = chatFromList();
		ReflectionHelpers.callInstanceMethod(first, "onPause");
		final MessageChatActivity second = Robolectric.buildActivity(MessageChatActivity.class, first.getIntent()).setup().get();
		waitFor(() -> second.adapter != null && second.mainEntitys.size() == 1);
		Thread worker = ReflectionHelpers.getField(second, "workerThread");
		second.finish();
		worker.join(5000);
		assertFalse(worker.isAlive());
		ReflectionHelpers.callInstanceMethod(first, "onDestroy");
	}

	/** The chat with the friend, opened from the friend's row in the conversation list. */
	private MessageChatActivity chatFromList() throws Exception {
		MessagePageActivity page = Robolectric.buildActivity(MessagePageActivity.class).setup().get();
		friendSays("在吗");
		waitFor(() -> rowOf(page, "阿杰") >= 0);
		page.adapter.getView(rowOf(page, "阿杰"), null, page.listView).findViewById(R.id.item_view).performClick();
		final MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		waitFor(() -> chat.adapter != null && chat.mainEntitys.size() == 1);
		return chat;
	}

	private static MessagePacket send(MessageChatActivity chat, String text) throws Exception {
		chat.inputEdit.setText(text);
		chat.findViewById(R.id.send_bar).performClick();
		final MessagePacket sent = chat.mainEntitys.get(chat.mainEntitys.size() - 1);
		waitFor(() -> sent.getTotal() == 2);
		return sent;
	}

	/**
	 * Two messages sent from the chat (its worker fetched the avatars first, drawn
	 * with native graphics) reach the friend, the one sent while the friend was away at the next login.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chatSendsReachTheFriendNowAndAtNextLogin() throws Exception {
		MessageChatActivity chat = chatFromList();
		send(chat, "第一条");
		assertEquals("第一条", friendGets().content);
		// opened on the friend's last message, the chat still shows what is sent as this user's row
		assertEquals(1, chat.mainEntitys.get(chat.mainEntitys.size() - 1).getSendCount());

		ImServer.get().cut(String.valueOf(FRIEND));
		friend.close();
		send(chat, "第二条");
		friendLogsIn();
		ImServer.Frame got = friendGets();
		assertEquals(302, got.command);
		assertEquals("第二条", got.content);
		assertEquals(ME, got.count);
	}

	/** A private message from the partner shows in the open chat as the partner's row. */
	@Test
	public void privateMessageShowsInOpenChat() throws Exception {
		final MessageChatActivity chat = chatFromList();
		friendSays((byte) 1, "私信内容");
		waitFor(() -> chat.mainEntitys.size() == 2);
		View row = chat.adapter.getView(1, null, chat.listView);
		assertEquals("私信内容", ((TextView) row.findViewById(R.id.chat_item_send_content)).getText().toString());
		// the row reads its time once, then the text once
		assertEquals(new SimpleDateFormat("MM-dd HH:").format(new Date()),
				((TextView) row.findViewById(R.id.chat_item_send_name)).getText().toString().substring(0, 9));
		assertEquals(View.GONE, row.findViewById(R.id.chat_item_send_time).getVisibility());
	}
}
