/*
 * Lists notice messages that ImManager stores for the current user. onResume applies the theme,
 * marks the page active in AppUtil, registers messageReceiver for incoming-message broadcasts,
 * posts message 500 to refreshHandler and cancels the status bar notification; onPause unregisters
 * the receiver and clears those flags. The static helpers take the activity so the handler,
 * receiver and listener classes can drive it. loadNotices reloads the list, marks it read and
 * resets the notice count. handleNoticeClick either acts on a tapped notice or, while
 * AppUtil.canOpenNotice is false, shows the tip layout and keeps the message in pendingMessage.
 */
package com.zalsalin.melvivio.Activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.NoticeAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.melvivio.plug.im.ImManager;
import com.melvivio.plug.im.MessagePacket;

import java.util.ArrayList;
import java.util.List;

public class NoticePageActivity extends Activity {
	private final String logTag = "NoticePageActivity";

	private ICNTitleView titleView;
	ListView noticeListView;
	RelativeLayout tipLayout;
	RelativeLayout emptyLayout;
	NoticeAdapter noticeAdapter;
	ImManager imManager;
	int userId = 0;
	private ImageView backgroundView;
	/**
	 * Replaced on every loadNotices call and never left null after the first call.
	 */
	List notices = null;
	
	/**
	 * Holds the notice tapped while opening was blocked, together with the visible tip layout.
	 */
	MessagePacket pendingMessage;
	
	Handler refreshHandler = new NoticePageHandler(this);
	
	// 点击事件处理
	private AdapterView.OnItemClickListener itemClickListener = new NoticeItemClickListener(this);

	// 新消息处理器
	private BroadcastReceiver messageReceiver = new NoticeBroadcastReceiver(this);

	static List loadNotices(NoticePageActivity activity) {
		// A null result becomes an empty list with the empty layout shown; a non-null empty list
		// hides that layout.
		activity.notices = activity.imManager.getMessages(activity.userId, 2, -1, false);
		if (activity.notices == null) {
			activity.notices = new ArrayList();
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.emptyLayout.setVisibility(View.GONE);
		}
		if (activity.notices != null && activity.notices.size() > 0) {
			List notices = activity.notices;
			// Only non-empty lists are marked read.
			activity.imManager.markRead(notices);
		}
		// The count is reset to 0 and a broadcast announces it on every load, even when nothing
		// was unread.
		AppUtil.setNoticeCount(activity, 0);
		activity.sendBroadcast(new Intent("com.zalsalin.broadcast.new.noreadmsg"));
		return activity.notices;
	}
	
	/**
	 * Maps packet getters onto extras whose names differ, such as getName as url, getAvatar as
	 * title and getTime as commodityid.
	 */
	static void openInfoPage(NoticePageActivity activity, MessagePacket message) {
		Intent intent = new Intent();
		intent.setClass(activity, WebviewInfoRelatedActivity.class);
		intent.putExtra("url", message.getName());
		intent.putExtra("title", message.getAvatar());
		intent.putExtra("commodityid", message.getTime());
		intent.putExtra("isLookType", true);
		intent.putExtra("type", 2);
		intent.putExtra("infoType", message.getSendState());
		intent.putExtra("image", message.getUrl());
		activity.startActivity(intent);
	}
	
	static void ignoreEvent() {}
	
	// Types 3 and 4 require a logged-in user; otherwise the login page is opened
	static void handleNoticeClick(NoticePageActivity activity, MessagePacket message) {
		int jumpAction = 1;
		if (AppUtil.canOpenNotice) {
			int jumpType = message.getKind();
			if (jumpType == 3) {
				// A user counts as logged in only when userId is not -1 and loginState is 1.
				if (AppConfig.userId == -1 || AppConfig.userState != 1) {
					AppUtil.showToast(activity,
							"\u8bf7\u767b\u5f55\u6216\u8005\u6ce8\u518c\uff0c\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
					Intent intent = new Intent();
					intent.setClass(activity, LoginCuiniaoActivity.class);
					activity.startActivity(intent);
					jumpAction = jumpType;
				}
			} else if (jumpType == 4) {
				// A logged-in user turns type 4 into 2; type 3 keeps 1 when logged in, and other
				// types pass through unchanged.
				if (AppConfig.userId != -1 && AppConfig.userState == 1) {
					jumpAction = 2;
				} else {
					AppUtil.showToast(activity,
							"\u8bf7\u767b\u5f55\u6216\u8005\u6ce8\u518c\uff0c\u66f4\u591a\u7cbe\u5f69\u5185\u5bb9");
					Intent intent = new Intent();
					intent.setClass(activity, LoginCuiniaoActivity.class);
					activity.startActivity(intent);
					jumpAction = jumpType;
				}
			} else {
				jumpAction = jumpType;
			}
			switch (jumpAction) {
			default:
				break;
			}
		} else {
			// When opening is blocked, the tip is shown and the message is kept instead of acting
			// on it.
			if (activity.tipLayout != null) {
				activity.tipLayout.setVisibility(View.VISIBLE);
			}
			activity.pendingMessage = message;
		}
	}
	
	static void openJumpPage(NoticePageActivity activity, MessagePacket message) {
		Intent intent = new Intent(activity, WebViewJumpActivity.class);
		intent.putExtra("url", message.getName());
		activity.startActivity(intent);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_page);

		imManager = new ImManager(this);
		// Read here and again in each onResume, so a login change made while away is picked up.
		userId = AppConfig.userId;
		
		noticeListView = (ListView) this.findViewById(R.id.notice_list);
		View foot = LayoutInflater.from(this).inflate(R.layout.footer, null);
		noticeListView.addFooterView(foot);
		
		titleView = (ICNTitleView) this.findViewById(R.id.title_view);
		tipLayout = (RelativeLayout) this.findViewById(R.id.hint_layout);
		emptyLayout = (RelativeLayout) this.findViewById(R.id.notice_empty_layout);
		backgroundView = (ImageView) this.findViewById(R.id.content_frame);
		
		titleView.setLeftClickListener(new NoticeFinishClickListener(this));
		noticeListView.setOnItemClickListener(itemClickListener);

		PointStatistics.getInstance().recordEventPage("3407", this, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.messageReceiver != null) {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is swallowed here.
			try {
				this.unregisterReceiver(messageReceiver);
			} catch (Exception e) {
			}
		}
		// Marks the notice page inactive in AppUtil until the next onResume.
		AppUtil.noticeActive = false;
		AppUtil.noticeState = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		switch(AppConfig.backgroundStyle){
		case 0:
			titleView.applyTheme(NoticePageActivity.this.getResources()
					.getColor(R.color.darkPink), 2);
			backgroundView.setBackgroundColor(this.getResources().getColor(R.color.darkPink));
			break;
		case 1:
			titleView.applyTheme(this.getResources().getColor(R.color.darkgreen), 2);
			backgroundView.setBackgroundColor(this.getResources().getColor(R.color.darkgreen));
			break;
		case 2:
			titleView.applyTheme(this.getResources().getColor(R.color.darkyellow), 2);
			backgroundView.setBackgroundColor(this.getResources().getColor(R.color.darkyellow));
			break;
		}
		
		// Recreated only if it was cleared, since onCreate already builds one.
		if (imManager == null) {
			imManager = new ImManager(NoticePageActivity.this);
		}
		AppUtil.noticeActive = true;
		AppUtil.noticeState = 2;
		userId = AppConfig.userId;

		// 注册消息接收广播监听
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalsalin.broadcast.response.receive.message");
		intentFilter.addAction("com.zalsalin.broadcast.response.receive.privatemessage");
		intentFilter.addAction("com.zalsalin.broadcast.response.receive.systemmessage");
		intentFilter.addAction("com.zalsalin.broadcast.response.receive.friendmessage");
		intentFilter.addAction("com.zalsalin.broadcast.response.receive.friendmessage.success");
		intentFilter.addAction("com.zalsalin.broadcast.special.complete");
		// Registered on every resume and balanced by the unregister in onPause.
		this.registerReceiver(messageReceiver, intentFilter);

		refreshHandler.sendEmptyMessage(500);
		
		// Cancel Notification
		try {
			NotificationManager mNotifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Cancels the notification IMService posted under the notifytionicon drawable id. Failures
			// are ignored.
			mNotifManager.cancel(R.drawable.notifytionicon);
		} catch (Exception e) {
		}
		// Reset together with the cancelled notification.
		AppUtil.pendingNotifications = 0;
	}
	
	public final void hideTip(){
		if(tipLayout != null)
			tipLayout.setVisibility(View.INVISIBLE);
	}
}
