package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melvivio.plug.im.ImManager;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message centre: its tabs and badges, notices and remark management. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
	static final int ME = 1001, FRIEND = 1002;
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() {
		System.setProperty("melvivio.host", "127.0.0.1");
		AppConfig.userId = ME;
		AppConfig.userState = 1;
		AppConfig.userName = "小美";
		AppUtil.canOpenNotice = true;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out");
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * The four tabs follow the radio buttons; badges: messages, notices, friend + reply
	 * comments. (Robolectric on SDK 35 cannot launch a tab's embedded activity through
	 * LocalActivityManager, so the tab screens are tested on their own.)
	 */
	@Test
	public void tabsAndBadges() {
		AppUtil.pendingMessageType = 0; // no arrival since the app started
		AppUtil.setUnreadMessageCount(app, 0);
		AppUtil.setNoticeCount(app, 3);
		AppUtil.setFriendCommentCount(app, 0);
		AppUtil.setReplyCommentCount(app, 0);
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		assertEquals("tab_message", centre.tabHost.getCurrentTabTag());
		RadioButton notice = (RadioButton) centre.findViewById(R.id.notice);
		RadioButton comment = (RadioButton) centre.findViewById(R.id.comment);
		RadioButton message = (RadioButton) centre.findViewById(R.id.message);
		assertEquals(R.drawable.bottom_notice_n_0, background(notice));
		assertEquals(R.drawable.bottom_commentbtn_0, background(comment));
		assertEquals(R.drawable.bottom_messagebtn_0, background(message));

		notice.performClick();
		assertEquals("tab_notice", centre.tabHost.getCurrentTabTag());
		comment.performClick();
		assertEquals("tab_comment", centre.tabHost.getCurrentTabTag());
		((RadioButton) centre.findViewById(R.id.contacts)).performClick();
		assertEquals("tab_contacts", centre.tabHost.getCurrentTabTag());

		AppUtil.setNoticeCount(app, 0);
		AppUtil.setReplyCommentCount(app, 2);
		AppUtil.setUnreadMessageCount(app, 1);
		centre.sendBroadcast(new Intent("com.zalsalin.broadcast.REPLY_COMMENT_COUNT"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bottom_noticebtn_0, background(notice));
		assertEquals(R.drawable.bottom_comment_n_0, background(comment));
		assertEquals(R.drawable.bottom_message_n_0, background(message));
	}

	private static String notice(String jump) {
		return "新消息[JUMP]" + jump.replace("\"", "&quot;") + "[/JUMP]";
	}

	private Intent clickNotice(NoticePageActivity page, int position) {
		ListView list = (ListView) page.findViewById(R.id.notice_list);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, 0);
		return shadowOf(page).getNextStartedActivity();
	}

	/** Each notice kind opens its target: 1 the info page, 2 nothing, 3 login when logged out, 4 the jump page; the footer nothing. */
	@Test
	public void noticeKindsOpenTheirTargets() {
		ImManager store = new ImManager(app);
		String[] texts = {notice("{\"type\":\"4\",\"url\":\"http://jump.example/a\",\"title\":\"活动\"}"),
				notice("{\"type\":\"3\"}"), notice("{\"type\":\"2\",\"id\":\"7\",\"url\":\"http://x.example\"}"),
				notice("{\"type\":\"1\",\"id\":\"501\",\"url\":\"http://info.example/501\",\"title\":\"新品\","
						+ "\"infoType\":\"2\",\"image\":\"http://img.example/501.jpg\"}")};
		for (int i = 0; i < texts.length; i++) {
			store.saveMessage(ME, 900 + i, 900 + i, 1, ME, "系统", "小美", 0, texts[i], 1, "20261215100000", "", 0L, 2, 1, 0, 2);
		}
		AppUtil.setNoticeCount(app, 4);
		NoticePageActivity page = Robolectric.buildActivity(NoticePageActivity.class).setup().get();
		assertEquals(0, AppUtil.getNoticeCount(app));

		Intent info = clickNotice(page, 0);
		assertEquals(WebviewInfoRelatedActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("http://info.example/501", info.getStringExtra("url"));
		assertEquals("新品", info.getStringExtra("title"));
		assertEquals(501L, info.getLongExtra("commodityid", 0));
		assertEquals(2, info.getIntExtra("infoType", 0));
		assertEquals("http://img.example/501.jpg", info.getStringExtra("image"));
		assertNull(clickNotice(page, 1));
		AppConfig.userState = 0;
		assertEquals(LoginCuiniaoActivity.class.getName(), clickNotice(page, 2).getComponent().getClassName());
		Intent jump = clickNotice(page, 3);
		assertEquals(WebViewJumpActivity.class.getName(), jump.getComponent().getClassName());
		assertEquals("http://jump.example/a", jump.getStringExtra("url"));
		assertNull(clickNotice(page, texts.length)); // the footer row opens nothing
	}

	/** The switch remembers the partner, closing returns and stores the remark. */
	@Test
	public void managementSwitchAndRemark() {
		ImManager store = new ImManager(app);
		store.saveMessage(ME, 5, 5, FRIEND, ME, "阿杰", "小美", 0, "hi", 1, "20261215100000", "", 0L, 0, 1, 0, 2);
		Intent intent = new Intent(app, MessageManagementActivity.class);
		intent.putExtra("receiverId", FRIEND);
		intent.putExtra("remark", "杰哥");
		AppUtil.saveSwitchUserId(app, -1);
		MessageManagementActivity page = Robolectric.buildActivity(MessageManagementActivity.class, intent).setup().get();
		com.zalsalin.melvivio.view.SlipButton slip = (com.zalsalin.melvivio.view.SlipButton) page.findViewById(R.id.btn_02);
		Screens.tap(slip);
		assertEquals(FRIEND, AppUtil.getLastUserId(app));
		page.finish();
		assertEquals("杰哥", shadowOf(page).getResultIntent().getStringExtra("remark"));
		assertEquals("杰哥", store.findMessage(5).getTag());
	}
}
