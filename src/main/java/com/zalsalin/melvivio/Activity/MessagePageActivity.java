package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvivio.plug.im.ImManager;
import com.melvivio.plug.im.MessagePacket;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.MessageAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.util.List;

/**
 * Tab "私信" of the message centre: one row per conversation (the latest message with each partner,
 * with its unread count). A long press deletes the conversation (212); received messages reload the
 * list (503). A logged-out user sees the login prompt instead.
 */
public class MessagePageActivity extends Activity {
	private ICNTitleView titleView;
	ListView listView;
	private LinearLayout loginLayout;
	MessageAdapter adapter;
	List<MessagePacket> messages;
	ImManager messageStore;
	Handler handler = new MessagePageHandler(this);
	private BroadcastReceiver receiver = new MessagePageReceiver(this);

	/**
	 * Reads the conversations of the current user; as the notice tab does, the unread count of the
	 * tab is reset to 0 and broadcast.
	 */
	final void initData() {
		messages = messageStore.getConversations(AppConfig.userId);
		AppUtil.setUnreadMessageCount(this, 0);
		sendBroadcast(new Intent("com.zalsalin.broadcast.new.noreadmsg"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_page);
		messageStore = new ImManager(this);
		titleView = (ICNTitleView) findViewById(R.id.title_view);
		listView = (ListView) findViewById(R.id.message_list);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		titleView.setLeftClickListener(new MessagePageCloseListener(this));
		((Button) findViewById(R.id.login_button)).setOnClickListener(new MessagePageLoginListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.response.receive.message");
		filter.addAction("com.zalsalin.broadcast.response.receive.privatemessage");
		filter.addAction("com.zalsalin.broadcast.response.receive.systemmessage");
		filter.addAction("com.zalsalin.broadcast.response.receive.friendmessage");
		filter.addAction("com.zalsalin.broadcast.response.receive.friendmessage.success");
		registerReceiver(receiver, filter);
		boolean loggedIn = AppConfig.userId != -1 && AppConfig.userState == 1;
		loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		listView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		handler.sendEmptyMessage(adapter == null ? 500 : 503);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
}
