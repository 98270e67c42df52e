package com.zalsalin.melvivio.Activity;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.view.SharePopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The home screen: two pages in a pager (the recommend page and the choiceness page, each a screen
 * of its own shown inside this one) under a tab strip with a sliding cursor; the title's menu
 * button opens the slide menu, whose rows show a dot for new messages and new friends;
 * the dot on the title shows unread messages; back asks before the app ends.
 */
public class MainNavigationActivityA extends Activity {
	private static final String[] PAGE_SCREENS = {
			"com.zalsalin.melvivio.Activity.RecommendPageActivity",
			"com.zalsalin.melvivio.Activity.ChoicenessActivity" };

	Context context;
	Handler uiHandler;
	private Handler workHandler;
	SharePopup menuHelper;
	boolean isLoggedIn;
	boolean hasNewMessages;
	boolean hasNotifications;
	int totalContacts;

	ViewPager contentPager;
	View cursorImage;
	int cursorOffset;
	int cursorWidth;
	TextView firstTabText;
	TextView secondTabText;
	int initialTab;
	long resumeTime;
	View noticeButton;

	private List pageViews;
	private LocalActivityManager pageManager;
	private UnreadMessageReceiver unreadReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.mainnavigation_a);
		AppUtil.appStarted = true; // a notification's tap opens the message centre while this screen lives
		pageManager = new LocalActivityManager(this, true);
		pageManager.dispatchCreate(savedInstanceState);

		uiHandler = new MainNavigationHandler(this);
		LoggingHandlerThread workerThread = new LoggingHandlerThread("MainNavigationActivityA");
		workerThread.start();
		workHandler = new MainNavigationCallbackHandler(this, workerThread.getLooper(), workerThread);
		menuHelper = new SharePopup(this);
		unreadReceiver = new UnreadMessageReceiver(this);

		firstTabText = (TextView) findViewById(R.id.tab1);
		secondTabText = (TextView) findViewById(R.id.tab2);
		cursorImage = findViewById(R.id.cursor);
		noticeButton = findViewById(R.id.noticebtn);
		contentPager = (ViewPager) findViewById(R.id.vPager);
		findViewById(R.id.menu).setOnClickListener(new PlaybackClickListener(this));
		findViewById(R.id.ltab1).setOnClickListener(new TabClickListener(this, 0));
		findViewById(R.id.ltab2).setOnClickListener(new TabClickListener(this, 1));

		cursorWidth = cursorImage.getLayoutParams().width;
		cursorOffset = (getResources().getDisplayMetrics().widthPixels / 2 - cursorWidth) / 2;
		TranslateAnimation start = new TranslateAnimation(cursorOffset, cursorOffset, 0, 0);
		start.setFillAfter(true);
		cursorImage.startAnimation(start);

		pageViews = new ArrayList();
		for (int i = 0; i < PAGE_SCREENS.length; i++) {
			pageViews.add(new FrameLayout(this));
		}
		contentPager.setAdapter(new PagerListAdapter(this, pageViews));
		contentPager.setOnPageChangeListener(new TabPageChangeListener(this));
		initialTab = 0;
		buildPageView(0);
	}

	/** Shows the page's screen the first time its page is selected. */
	void buildPageView(int index) {
		FrameLayout page = (FrameLayout) pageViews.get(index);
		if (page.getChildCount() > 0) {
			return;
		}
		Intent intent = new Intent().setClassName(this, PAGE_SCREENS[index]);
		page.addView(pageManager.startActivity(PAGE_SCREENS[index], intent).getDecorView());
	}

	/** New friends since the new-friends page was last seen. */
	void setHasNotifications(int count) {
		hasNotifications = count > 0;
	}

	void handleHtmlResponseBody(byte[] body) {
		uiHandler.obtainMessage(10, body).sendToTarget();
	}

	/** The new-friend list's first page (id 1): its total. */
	void handleGeneralResponseBody(Message msg, int id) {
		try {
			JSONObject json = new JSONObject(AppUtil.decodeResponse(new String((byte[]) msg.obj, "UTF-8")));
			if (id == 1 && json.optBoolean("result")) {
				totalContacts = json.getInt("totalcount");
				uiHandler.sendEmptyMessage(1000);
			}
		} catch (Exception e) {
			Logger.log("MainNavigationActivityA", "friend list: " + e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageManager.dispatchResume();
		resumeTime = System.currentTimeMillis();
		// the menu follows a login or logout made on another screen
		isLoggedIn = AppConfig.userId != -1 && AppConfig.userState == 1;
		if (isLoggedIn) {
			// the menu's avatar, and the new-friend count for its contacts row
			new HttpRequestTask(this, workHandler, 0, (byte) 0).request(
					ApiUrls.avatarUrl + AppConfig.userId + ".jpg", 0, 10);
			new HttpRequestTask(this, workHandler, 0, (byte) 0).request(
					ApiUrls.friendListUrl + "?oid=" + AppConfig.userId + "&pi=0", 0, 1);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.new.noreadmsg");
		filter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
		filter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");
		registerReceiver(unreadReceiver, filter);
		unreadReceiver.onReceive(this, new Intent("com.zalsalin.broadcast.new.noreadmsg"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		pageManager.dispatchPause(isFinishing());
		unregisterReceiver(unreadReceiver);
	}

	@Override
	protected void onDestroy() {
		pageManager.dispatchDestroy(isFinishing());
		workHandler.getLooper().quit();
		AppUtil.appStarted = false;
		super.onDestroy();
	}

	/** Back asks first; 确定 ends the app through ExitDialogClickListener. */
	@Override
	public void finish() {
		new AlertDialog.Builder(this).setTitle(R.string.main_exit_title)
				.setPositiveButton(R.string.main_exit_ok, new ExitDialogClickListener(this))
				.setNegativeButton(R.string.main_exit_cancel, null).show();
	}

	void finishNow() {
		super.finish();
	}
}
