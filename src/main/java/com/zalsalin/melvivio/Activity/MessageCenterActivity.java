/*
 * Hosts four tabs (messages, comments, notices and contacts), each backed by its own activity
 * inside a TabHost. A RadioGroup serves as the visible tab bar. onCreate builds the tabs and picks
 * the starting one from AppUtil.pendingMessageType; after that, tab changes go through
 * checkedListener. While resumed, a receiver listens for three unread-count broadcasts, and
 * updateBadges swaps the tab icons. Saved state carries AppConfig's user state and id; restoring
 * with a non-empty stored user name relaunches FirstPageActivity instead of rebuilding this
 * screen.
 */
package com.zalsalin.melvivio.Activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;

public class MessageCenterActivity extends TabActivity {
	TabHost tabHost;
	
	private RadioGroup tabGroup;
	private RadioButton messageRadio;
	private RadioButton commentRadio;
	private RadioButton noticeRadio;
	private RadioButton contactsRadio;

	/**
	 * Created with the activity, registered in onResume and unregistered in onPause. It therefore
	 * only hears count broadcasts while the screen is in the foreground.
	 */
	private BroadcastReceiver receiver = new MessageCountReceiver(this);
	private LinearLayout tabBar;
	private RadioGroup.OnCheckedChangeListener checkedListener = new MessageTabCheckListener(this);
	
	
	/**
	 * Each tab button switches between its plain drawable and its "_n_" drawable, and any positive
	 * count selects the "_n_" one. Zero or negative counts show the plain icon. For example,
	 * updateBadges(0, 3, 0) leaves messages and comments plain and marks notices.
	 */
	final void updateBadges(int messageCount, int noticeCount, int commentCount) {
		if (messageCount <= 0) {
			messageRadio.setBackgroundResource(R.drawable.bottom_messagebtn_0);
		} else {
			messageRadio.setBackgroundResource(R.drawable.bottom_message_n_0);
		}
		if (noticeCount <= 0) {
			noticeRadio.setBackgroundResource(R.drawable.bottom_noticebtn_0);
		} else {
			noticeRadio.setBackgroundResource(R.drawable.bottom_notice_n_0);
		}
		if (commentCount > 0) {
			commentRadio.setBackgroundResource(R.drawable.bottom_comment_n_0);
		} else {
			commentRadio.setBackgroundResource(R.drawable.bottom_commentbtn_0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);
		
		// Runs only when launched from a notification. It records statistics event "3526" with the
		// "messageId" extra (default 0) and the "userId" extra (default -1).
		if (getIntent().getBooleanExtra("notification", false)) {
			PointStatistics.getInstance().recordEventValues("3526", this, getIntent().getLongExtra("messageId", 0), getIntent().getLongExtra("userId", -1));
		}

		tabHost = getTabHost();
		tabGroup = (RadioGroup)findViewById(R.id.radio_group);
		messageRadio = (RadioButton)findViewById(R.id.message);
		commentRadio = (RadioButton)findViewById(R.id.comment);
		noticeRadio = (RadioButton)findViewById(R.id.notice);
		contactsRadio = (RadioButton)findViewById(R.id.contacts);
		
		// The tag strings used here are the keys for the setCurrentTabByTag calls below and must
		// match exactly. Each tab starts its own activity through the given intent.
		tabHost.addTab(tabHost
				.newTabSpec("tab_message")
				.setIndicator("tab_message")
				.setContent(new Intent(this, MessagePageActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("tab_comment")
				.setIndicator("tab_comment")
				.setContent(new Intent(this, MsgCenerCommentsActivity.class)));		
		tabHost.addTab(tabHost
				.newTabSpec("tab_notice")
				.setIndicator("tab_notice")
				.setContent(new Intent(this, NoticePageActivity.class)));		
		
		tabHost.addTab(tabHost
				.newTabSpec("tab_contacts")
				.setIndicator("tab_contacts")
				.setContent(new Intent(this, ContactsPageActivity.class)));		
		
		// pendingMessageType 1 opens notices, 2 opens comments, and any other value opens
		// messages. The radio button is checked before checkedListener is attached, so this first
		// selection does not reach the listener.
		if (AppUtil.pendingMessageType == 1) {
			tabHost.setCurrentTabByTag("tab_notice");
			tabGroup.check(R.id.notice);
		} else if (AppUtil.pendingMessageType == 2){
			tabHost.setCurrentTabByTag("tab_comment");
			tabGroup.check(R.id.comment);
		} else {
			tabHost.setCurrentTabByTag("tab_message");
			tabGroup.check(R.id.message);
		}
		tabGroup.setOnCheckedChangeListener(checkedListener);
		
		tabBar = (LinearLayout)findViewById(R.id.tab);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (receiver != null) {
			try {
				// Unregistering a receiver that is not registered throws IllegalArgumentException.
				// The empty catch absorbs that so pausing cannot fail here.
				unregisterReceiver(receiver);
			} catch(Exception e) {
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// An empty stored user name only logs. Otherwise the values written by onSaveInstanceState
		// are copied back into AppConfig under the same keys. FirstPageActivity is then started
		// with type 2 and FLAG_ACTIVITY_CLEAR_TOP, and this screen finishes.
		if("".equals(AppUtil.getUserName(this))){
			Logger.log("=======================" + AppUtil.getUserName(this));
		}
		else{
			AppConfig.userState = savedInstanceState.getInt("userState");
			AppConfig.userId = savedInstanceState.getInt("userid");
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this,FirstPageActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads the cached lastUserId from its stored value on every resume; onStop does the
		// same.
		AppUtil.lastUserId = AppUtil.getLastUserId(this);
		
		// 设置背景样式
		switch (AppConfig.backgroundStyle) {
		// Both the RadioGroup and the tab bar get the theme color. A style outside 0 to 2 leaves
		// both untouched.
		case 0:
			tabGroup.setBackgroundColor(MessageCenterActivity.this.getResources().getColor(
					R.color.title_red_background));
			tabBar.setBackgroundColor(MessageCenterActivity.this.getResources().getColor(
					R.color.title_red_background));
			break;
		case 1:
			tabGroup.setBackgroundColor(MessageCenterActivity.this.getResources().getColor(
					R.color.title_blue_background));
			tabBar.setBackgroundColor(MessageCenterActivity.this.getResources().getColor(
					R.color.title_blue_background));
			break;
		case 2:
			tabGroup.setBackgroundColor(MessageCenterActivity.this.getResources().getColor(
					R.color.title_green_background));
			tabBar.setBackgroundColor(MessageCenterActivity.this.getResources().getColor(
					R.color.title_green_background));
			break;
		}
		
		// These action strings must match the ones the senders broadcast. A fresh registration on
		// each resume balances the unregister in onPause.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.new.noreadmsg");
		filter.addAction("com.zalsalin.broadcast.FRIEND_COMMENT_COUNT");
		filter.addAction("com.zalsalin.broadcast.REPLY_COMMENT_COUNT");
		
		registerReceiver(receiver, filter);
		
		// Reads the stored counts directly, so badges are right even for broadcasts missed while
		// paused. The comment badge uses friend plus reply counts; for example 2 + 1 = 3 shows the
		// marked comment icon.
		updateBadges(AppUtil.getMessageCount(this), AppUtil.getNoticeCount(this), AppUtil.getFriendCommentCount(this)+AppUtil.getReplyCommentCount(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys "userState" and "userid" are read back in onRestoreInstanceState.
		outState.putInt("userState", AppConfig.userState);
		outState.putInt("userid", AppConfig.userId);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		AppUtil.lastUserId = AppUtil.getLastUserId(this);
	}
}
