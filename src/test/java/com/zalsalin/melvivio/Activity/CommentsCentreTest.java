package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.MessageCentreTest.FRIEND;
import static com.zalsalin.melvivio.Activity.MessageCentreTest.ME;
import static com.zalsalin.melvivio.Activity.MessageCentreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.PageInfo;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The comments centre: its three lists, the option menu's reply / delete, and the comment editor. */
@RunWith(RobolectricTestRunner.class)
public class CommentsCentreTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void logIn() throws Exception {
		server = StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		AppConfig.userId = ME;
		AppConfig.userState = 1;
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static String author(Object item) {
		return ((PageInfo) item).tag;
	}

	/** Picks one entry of the option menu the screen opened. */
	private static void pick(Activity from, int index) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(AbsCuiniaoMenu.class.getName(), intent.getComponent().getClassName());
		AbsCuiniaoMenu menu = Robolectric.buildActivity(AbsCuiniaoMenu.class, intent).setup().get();
		ListView items = (ListView) menu.findViewById(R.id.cuiniao_list);
		items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
	}

	/**
	 * Friends' comments first; the tabs reload page 0 of
	 * replies to me (badge reset) and of my comments; the menu's reply asks the server, its delete
	 * removes my comment and reloads the tab.
	 */
	@Test
	public void tabsReplyAndDelete() throws Exception {
		AppUtil.setReplyCommentCount(app, 2);
		final MsgCenerCommentsActivity page = Robolectric.buildActivity(MsgCenerCommentsActivity.class).setup().get();
		waitFor(() -> page.friendCommentAdapter != null);
		assertEquals(2, page.friendCommentAdapter.getCount());
		assertEquals("阿杰", author(page.friendCommentList.items.get(0)));
		assertEquals("回复我的(2)", page.tabSwitcher.getSecondRadioButton().getText().toString());

		page.tabSwitcher.getSecondRadioButton().performClick();
		waitFor(() -> page.replyCommentAdapter != null);
		assertEquals("0", server.requestsTo("/comment/replies.do").get(0).param("pi"));
		assertEquals(1, page.replyCommentAdapter.getCount());
		assertEquals(0, AppUtil.getReplyCommentCount(app));
		assertEquals("回复我的", page.tabSwitcher.getSecondRadioButton().getText().toString());

		View row = page.replyCommentAdapter.getView(0, null, page.listView);
		row.findViewById(R.id.listitem_title).performClick();
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		pick(page, 0);
		waitFor(() -> "已通知阿杰".equals(ShadowToast.getTextOfLatestToast()));
		StubServer.Request reply = server.requestsTo("/comment/add.do").get(0);
		assertEquals(String.valueOf(FRIEND), reply.param("uid"));
		assertEquals("1,13,21,503," + FRIEND, reply.param("parmValue"));

		page.tabSwitcher.getThirdRadioButton().performClick();
		waitFor(() -> page.myCommentAdapter != null);
		assertEquals(1, page.myCommentAdapter.getCount());
		page.myCommentAdapter.getView(0, null, page.listView).findViewById(R.id.listitem_title).performClick();
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		pick(page, 1);
		waitFor(() -> page.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals("您还没有发表过评论！", page.emptyText.getText().toString());
		assertTrue(server.store.find("msg_comments", "uid", String.valueOf(ME)).isEmpty());
	}

	/** The option menu of a friend's comment, opened from its row in the first tab. */
	private MsgCenerCommentsActivity friendRowMenu(String product) throws Exception {
		final MsgCenerCommentsActivity page = Robolectric.buildActivity(MsgCenerCommentsActivity.class).setup().get();
		waitFor(() -> page.friendCommentAdapter != null);
		int row = 0;
		while (!product.equals(((PageInfo) page.friendCommentList.items.get(row)).remark)) row++;
		page.friendCommentAdapter.getView(row, null, page.listView).findViewById(R.id.listitem_title).performClick();
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		return page;
	}

	/** 回复评论 on a friend's comment notifies that friend, its author. */
	@Test
	public void replyToFriendsCommentReachesTheFriend() throws Exception {
		MsgCenerCommentsActivity page = friendRowMenu("小白鞋");
		pick(page, 0);
		waitFor(() -> "已通知阿杰".equals(ShadowToast.getTextOfLatestToast()));
		List<StubServer.Request> replies = server.requestsTo("/comment/add.do");
		assertEquals(String.valueOf(FRIEND), replies.get(replies.size() - 1).param("uid"));
	}

	/** 查看商品 on a friend's product comment opens that product's page; the comment stays. */
	@Test
	public void viewGoodsOpensTheProduct() throws Exception {
		final MsgCenerCommentsActivity page = friendRowMenu("碎花连衣裙");
		pick(page, 1);
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent goods = shadowOf(page).getNextStartedActivity();
		assertEquals(ProductPageActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(1001L, goods.getLongExtra("cid", 0));
		final ProductPageActivity product = Robolectric.buildActivity(ProductPageActivity.class, goods).setup().get();
		waitFor(() -> "碎花连衣裙".equals(product.nameText.getText().toString()));
		assertEquals(1, server.store.find("msg_comments", "id", "11").size());
	}

	/** The editor returns the comment for request 9100, which the comments centre posts. */
	@Test
	public void editorResultIsPosted() throws Exception {
		Intent intent = new Intent(app, CommentPageActivity_A.class);
		intent.putExtra("issubject", 0);
		intent.putExtra("subjectid", 11);
		CommentPageActivity_A editor = Robolectric.buildActivity(CommentPageActivity_A.class, intent).setup().get();
		((EditText) editor.findViewById(R.id.comment_edit)).setText("好看 & 显瘦");
		assertEquals("133", editor.countText.getText().toString());
		editor.findViewById(R.id.comment_send).performClick();
		assertTrue(editor.isFinishing());
		Intent result = shadowOf(editor).getResultIntent();
		assertTrue(result.getBooleanExtra("issend", false));

		final MsgCenerCommentsActivity page = Robolectric.buildActivity(MsgCenerCommentsActivity.class).setup().get();
		page.onActivityResult(9100, Activity.RESULT_OK, result);
		waitFor(() -> server.requestsTo("/comment/send.do").size() == 1);
		assertEquals("好看 & 显瘦", server.requestsTo("/comment/send.do").get(0).param("msg"));
		final List<java.util.Map<String, String>> replies = server.store.find("msg_replies", "to_uid", String.valueOf(FRIEND));
		assertEquals(1, replies.size());
		assertEquals("好看 & 显瘦", replies.get(0).get("msg"));
	}
}
