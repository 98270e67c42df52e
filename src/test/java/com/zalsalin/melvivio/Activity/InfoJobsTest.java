package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.ContentInfo;
import com.zalsalin.melvivio.model.SearchParams;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNBottomMenuView;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Fashion-info pages, their comments and praise, the subject directory, web links and help. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		server = StubServer.start();
		AppConfig.userId = 1001;
		AppConfig.userState = 1;
		// the bottom menu spans the screen width the splash measures
		screenWidth = AppUtil.screenWidth;
		AppUtil.screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
	}

	private int screenWidth;

	@After
	public void restoreScreenWidth() {
		AppUtil.screenWidth = screenWidth;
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

	private static String infoUrl(long cid) {
		return ApiUrls.countsUrl.replace("product/counts.do", "info/page.do?cid=" + cid);
	}

	private static SearchParams subject(long cid, String title) {
		SearchParams subject = new SearchParams();
		subject.setKeyword(infoUrl(cid));
		subject.setSort(title);
		subject.setTimeout(cid);
		subject.setPageIndex(2);
		subject.setPageSize(2);
		subject.setCode(ApiUrls.countsUrl.replace("product/counts.do", "images/" + cid + ".jpg"));
		return subject;
	}

	/** The info page as a list item opens it (RecommendAdapter's extras). */
	private WebviewInfoRelatedActivity openInfo(long cid) throws Exception {
		ArrayList<SearchParams> related = new ArrayList<>();
		related.add(subject(3001, "春季风衣怎么搭"));
		related.add(subject(3002, "今夏流行色"));
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("url", infoUrl(cid)).putExtra("title", "时尚")
				.putExtra("commodityid", cid).putExtra("type", 2).putExtra("infoType", 2)
				.putExtra("image", "").putExtra("date", "20140601").putExtra("arrlist", related);
		final WebviewInfoRelatedActivity screen = Robolectric.buildActivity(WebviewInfoRelatedActivity.class, intent)
				.setup().get();
		waitUntil(() -> server.requestsTo("/product/infoStatus.do").size() > 0
				&& !text(screen, R.id.fifth_count).isEmpty());
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return screen;
	}

	/** Read an info page, its comment count shown; like and unlike it logged in (the stand-in counts); logged out, login. */
	@Test
	public void infoPageLike() throws Exception {
		final WebviewInfoRelatedActivity screen = openInfo(3001);
		WebView web = screen.findViewById(R.id.webinfo_view);
		assertEquals(infoUrl(3001), shadowOf(web).getLastLoadedUrl());
		// The comment and praise count shows on the comment icon
		assertEquals("5", text(screen, R.id.fifth_count));
		assertTrue(screen.findViewById(R.id.fifth_count).isShown());
		assertFalse(screen.isLike);

		ICNBottomMenuView menu = screen.findViewById(R.id.icn_bottom_menu);
		int kept = screen.infoStore.getCount();
		menu.getThirdIcon().performClick();
		waitUntil(() -> screen.isLike);
		assertEquals("1001", server.store.first("likes", "cid", "3001").get("oid"));
		assertEquals(kept + 1, screen.infoStore.getCount());
		menu.getThirdIcon().performClick();
		waitUntil(() -> !screen.isLike);
		assertNull(server.store.first("likes", "cid", "3001"));
		assertEquals(kept, screen.infoStore.getCount());

		AppConfig.userId = -1;
		menu.getThirdIcon().performClick();
		assertEquals("请登录或者注册，更多精彩内容", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginCuiniaoActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("3001", shadowOf(screen).getResultIntent().getStringExtra("strCid"));
	}

	/**
	 * The 吐槽/赞 page from the info page's comment icon; the praise tab loads
	 * its first page; a comment posted shows in the list; praise, then unpraise; logged out, login.
	 */
	@Test
	public void commentsAndPraise() throws Exception {
		WebviewInfoRelatedActivity info = openInfo(3003);
		Screens.tap(((ICNBottomMenuView) info.findViewById(R.id.icn_bottom_menu)).getFourthIcon());
		Intent intent = shadowOf(info).getNextStartedActivity();
		final MainSpitPraiseActivityA screen = Robolectric.buildActivity(MainSpitPraiseActivityA.class, intent)
				.setup().get();
		assertEquals("赞(2)", text(screen, R.id.praise));
		waitUntil(() -> screen.commentDataManager.getCount() == 2);
		assertEquals("吐槽(2)", text(screen, R.id.comment));

		// The praise tab loads its first page and shows that list.
		screen.findViewById(R.id.praiseTabLayout).performClick();
		waitUntil(() -> screen.praiseDataManager.getCount() == 2);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.list_praise).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.list_comment).getVisibility());
		screen.findViewById(R.id.commentTabLayout).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.list_comment).getVisibility());

		// Post a comment; the list reloads with it on top.
		screen.inputEditText.setText("这件真好看");
		assertEquals(View.VISIBLE, screen.cancelButton.getVisibility());
		screen.cancelButton.performClick();
		waitUntil(() -> screen.commentDataManager.getCount() == 3);
		assertEquals("这件真好看", ((ContentInfo) screen.commentDataManager.getItem(0)).getThumb());
		assertEquals("吐槽(3)", text(screen, R.id.comment));

		// Praise, then unpraise: the stand-in counts it and the tab shows the count.
		waitUntil(() -> !screen.isSending);
		shadowOf(screen).setCurrentFocus(screen.inputEditText);
		Screens.tapText(screen, "赞");
		waitUntil(() -> screen.isSending && "赞(3)".equals(text(screen, R.id.praise)));
		Screens.tapText(screen, "赞");
		waitUntil(() -> !screen.isSending && "赞(2)".equals(text(screen, R.id.praise)));

		AppConfig.userId = -1;
		screen.inputEditText.setText("再来一条");
		screen.cancelButton.performClick();
		assertEquals(LoginCuiniaoActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, server.store.find("info_comments", "cid", "3003").size());
	}

	/** Comment rules: a tap on a comment answers it, the reply naming whom it answers; a banned user's comment is refused and not stored. */
	@Test
	public void commentReplyAndBan() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("cid", 3002L);
		final MainSpitPraiseActivityA screen = Robolectric.buildActivity(MainSpitPraiseActivityA.class, intent)
				.setup().get();
		waitUntil(() -> screen.commentDataManager.getCount() == 1);
		ContentInfo subject = (ContentInfo) screen.commentDataManager.getItem(0);
		// a tap on the comment's row (its name) answers it
		ListView list = screen.findViewById(R.id.list_comment);
		Screens.tap(list.findViewById(R.id.icom_nickname_text));
		assertEquals("回复  " + subject.getCover(), screen.inputEditText.getHint().toString());
		screen.inputEditText.setText("谢谢");
		screen.cancelButton.performClick();
		waitUntil(() -> screen.commentDataManager.getCount() == 2);
		ContentInfo reply = (ContentInfo) screen.commentDataManager.getItem(0);
		assertEquals("小林", reply.getAuthor());
		assertEquals(subject.getCreateTime(), reply.getCreateTime());

		AppConfig.userId = 1004;
		screen.inputEditText.setText("禁言中");
		screen.cancelButton.performClick();
		waitUntil(() -> screen.blockState == 1);
		assertEquals(2, server.store.find("info_comments", "cid", "3002").size());
	}

	/** Comment paging: ten to a page; at the list's end the next page is appended, past the last none is asked. */
	@Test
	public void commentPaging() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("cid", 3004L);
		final MainSpitPraiseActivityA screen = Robolectric.buildActivity(MainSpitPraiseActivityA.class, intent)
				.setup().get();
		waitUntil(() -> screen.commentDataManager.getCount() == 10);
		assertEquals("第12条", ((ContentInfo) screen.commentDataManager.getItem(0)).getThumb());
		ListView list = screen.findViewById(R.id.list_comment);
		android.widget.AbsListView.OnScrollListener paging = org.robolectric.util.ReflectionHelpers.getField(list,
				"mOnScrollListener");
		for (int page = 1; page <= 2; page++) {
			list.setSelection(list.getCount() - 1);
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
			paging.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitUntil(() -> screen.commentDataManager.getCount() == 12);
		}
		assertEquals("第1条", ((ContentInfo) screen.commentDataManager.getItem(11)).getThumb());
		assertEquals(2, server.requestsTo("/comment/list.do").stream().filter(r -> "3004".equals(r.param("cid"))).count());
	}

	/** The subject directory from the info page; a subject opens its info page. */
	@Test
	public void subjectDirectory() throws Exception {
		WebviewInfoRelatedActivity info = openInfo(3001);
		((ICNBottomMenuView) info.findViewById(R.id.icn_bottom_menu)).getFirstIcon().performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		SubjectDirectoryActivity screen = Robolectric.buildActivity(SubjectDirectoryActivity.class, intent).setup()
				.get();
		assertEquals("01", text(screen, R.id.day_subject));
		assertEquals("6月", text(screen, R.id.month_subject));
		ListView list = screen.findViewById(R.id.subject_directory_list);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("今夏流行色", ((TextView) row.findViewById(R.id.grid_title)).getText().toString());
		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebviewInfoRelatedActivity.class.getName(), open.getComponent().getClassName());
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(screen.isFinishing());

		WebviewInfoRelatedActivity next = Robolectric.buildActivity(WebviewInfoRelatedActivity.class, open).setup()
				.get();
		assertEquals(infoUrl(3002), shadowOf((WebView) next.findViewById(R.id.webinfo_view)).getLastLoadedUrl());
		assertEquals(3002, next.commodityId);
	}

	/** An info page loaded with no page history: back closes it. */
	@Test
	public void infoPageBackCloses() throws Exception {
		WebviewInfoRelatedActivity screen = openInfo(3001);
		WebView web = screen.findViewById(R.id.webinfo_view);
		shadowOf(web).getWebViewClient().onPageFinished(web, infoUrl(3001));
		shadowOf(Looper.getMainLooper()).idle();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	/** An outside info page loaded with no page history: the title's back closes it. */
	@Test
	public void externalPageBackCloses() {
		Intent intent = new Intent(Screens.app(), WebviewExternalInfoRelatedActivity.class).putExtra("url", infoUrl(3002))
				.putExtra("title", "今夏流行色").putExtra("commodityid", 3002L).putExtra("isPlayable", false)
				.putExtra("type", 2).putExtra("infoType", 1).putExtra("image", "");
		WebviewExternalInfoRelatedActivity screen = Robolectric
				.buildActivity(WebviewExternalInfoRelatedActivity.class, intent).setup().get();
		WebView web = screen.findViewById(R.id.custom_webview);
		shadowOf(web).getWebViewClient().onPageFinished(web, infoUrl(3002));
		shadowOf(Looper.getMainLooper()).idle();
		((ICNTitleView) screen.findViewById(R.id.title)).getLeftButton().performClick();
		assertTrue(screen.isFinishing());
	}

	/** An outside info page; title right shares it; after an error back closes it. */
	@Test
	public void externalInfo() {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("url", infoUrl(3002)).putExtra("title", "今夏流行色")
				.putExtra("commodityid", 3002L).putExtra("type", 2).putExtra("infoType", 1).putExtra("image", "");
		WebviewExternalInfoRelatedActivity screen = Robolectric
				.buildActivity(WebviewExternalInfoRelatedActivity.class, intent).setup().get();
		WebView web = screen.findViewById(R.id.custom_webview);
		assertEquals(infoUrl(3002), shadowOf(web).getLastLoadedUrl());
		ICNTitleView title = screen.findViewById(R.id.title);
		Screens.tap(title.getRightButton());
		assertTrue(screen.dialog.isMenuShowing());

		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", infoUrl(3002));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("网页加载失败"));
		title.getLeftButton().performClick();
		assertTrue(screen.isFinishing());
	}
}
