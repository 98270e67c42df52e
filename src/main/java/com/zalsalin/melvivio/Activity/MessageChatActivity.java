/*
 * A one-to-one chat screen with receiverId. It loads history from ImManager one page at a time and
 * keeps the shown records in mainEntitys, oldest first. onCreate reads the peer and chat settings
 * from intent extras and starts a LoggingHandlerThread whose looper drives MessageChatHandler. It
 * then posts message 500 to uiHandler, and pull-to-refresh loads earlier pages through
 * loadPreviousPage. onPause stores in AppUtil.chatBusy and lastChatPage how far the user had
 * paged, and onResume uses those to append records stored meanwhile. The static helpers take the
 * activity explicitly so the separate listener and handler classes can work on the same state.
 */
package com.zalsalin.melvivio.Activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.adapter.ChatListAdapter;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PageIdRegistry;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.ListviewForTwoHeadRefresh;
import com.zalsalin.melvivio.view.MRelativeLayout;
import com.melvivio.plug.im.ImManager;
import com.melvivio.plug.im.ImPayload;
import com.melvivio.plug.im.MessagePacket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageChatActivity extends Activity {
	private Context context;
	private LoggingHandlerThread workerThread;
	Handler workerHandler;
	
	private ICNTitleView titleView;
	ListviewForTwoHeadRefresh listView;
	LinearLayout tipBar;
	TextView tipText;
	EditText inputEdit;
	private LinearLayout sendBar;
	
	private RelativeLayout hintLayout;
	private MRelativeLayout keyboardLayout;

	ChatListAdapter adapter;
	/**
	 * mainEntitys holds the displayed records, oldest first. pageEntitys holds the last page
	 * exactly as the store returned it, before reversal.
	 */
	List<MessagePacket> mainEntitys;
	List pageEntitys;
	ImManager messageStore;
	/**
	 * A page count, as returned by countMessages with pageSize, not a record count. It is compared
	 * with listView.currentPage.
	 */
	int totalCount;
	int receiverId;
	String receiverName;
	String remark;
	int chatMode;
	int chatType;
	int chatState;
	String chatTime;
	private String displayName;
	private final String emptyTag = "";
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	int pageSize = 15;
	int pageIndex = 0;
	
	/**
	 * chatSource is still -1 when onCreate passes it to getPageId. The resulting cacheKey names
	 * the image folder.
	 */
	int chatSource = -1;
	String cacheKey = null;
	
	/**
	 * 说明:根据参数构造一条消息记录，对方的id和名字按发送者是否为当前用户来区分
	 */
	static MessagePacket buildMessage(int messageType, long id, long localId, int senderId, int receiverId,
			String senderName, String receiverName, int contentType, String text, int total, String sendTime,
			String tag, long timestamp, int category, int source, int readFlag, int extra) {
		MessagePacket item = new MessagePacket();
		item.setMessageType(messageType);
		item.setId(id);
		item.setStart(localId);
		item.setPage(senderId);
		item.setReceiverId(receiverId);
		// When the current user is the sender, setCount gets receiverId, setPeerName gets
		// senderName and setText gets receiverName. Otherwise setCount gets senderId and the two
		// names swap. So setCount always holds the other party's id: with userId 7 and peer 9 it
		// stores 9 in both directions.
		if (senderId == AppConfig.userId) {
			item.setCount(receiverId);
			item.setPeerName(senderName);
			item.setText(receiverName);
		} else {
			item.setCount(senderId);
			item.setPeerName(receiverName);
			item.setText(senderName);
		}
		item.setContentType(contentType);
		// The text goes into one ImPayload of type 0, added as the first item. onResume reads it
		// back through getItems().get(0).
		ImPayload payload = new ImPayload();
		payload.setType(0);
		payload.setText(text);
		item.addItem(payload);
		item.setTotal(total);
		item.setTitle(sendTime);
		item.setTag(tag);
		item.setTimestamp(timestamp);
		item.setGroup(category);
		item.setRetries(source);
		// Narrowed to a byte, so only the low 8 bits of readFlag are kept.
		item.setFlagByte((byte) readFlag);
		item.setSendCount(extra);
		return item;
	}
	
	/**
	 * 说明:将状态为1的记录在数据库中标记，并改为状态3
	 */
	static void updateReceivedState(MessageChatActivity activity, List list) {
		// Changes the packets in place. Each packet with total 1 is marked read in the store by
		// id, then set to total 3 and flag byte 1; other packets are left alone. An empty list
		// does nothing, and a non-MessagePacket element throws ClassCastException.
		for (MessagePacket item : (List<MessagePacket>)list) {
			if (item.getTotal() == 1) {
				activity.messageStore.markRead(item.getId());
				item.setTotal(3);
				item.setFlagByte((byte) 1);
			}
		}
	}
	
	/**
	 * 说明:将记录转成倒序
	 */
	static List reverseList(List list) {
		// Builds a new list, so the input keeps its order; for example [c, b, a] comes back as [a,
		// b, c].
		List result = new ArrayList();
		for (int index=list.size()-1; index >= 0; index=index-1) {
			MessagePacket item = (MessagePacket)list.get(index);
			result.add(item);
		}
		return result;
	}

	/**
	 * 说明:将记录保存到消息数据库表
	 */	
	final void saveMessages(List list) {
		messageStore.save(list);
	}	
	
	/**
	 * Builds its own formatter on each call and returns the current local time as a 14-digit
	 * yyyyMMddHHmmss string.
	 */
	static String currentTime() {
		Date date = new Date();
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}
	
	/**
	 * 说明:还有更早的页时设置刷新监听，否则结束刷新
	 */
	final void loadMore() {
		// currentPage counts from 0. With totalCount 3, pages 0 and 1 get a new refresh listener,
		// and page 2, the last, calls showDone.
		if (listView.currentPage < totalCount-1) {
			listView.setRefreshListener(new MessageChatRefreshListener(this));
		} else {
			listView.showDone();
		}
	}
	
	static void resetChatType(MessageChatActivity activity) {
		// 1 is also the default onCreate uses when the "chatType" extra is missing.
		activity.chatType = 1;
	}
	
	/**
	 * 说明:只保留最后一页的记录，并回到第一页
	 */
	static void keepLastPage(MessageChatActivity activity) {
		List lastPage = new ArrayList();
		// Copies at most the last pageSize records. With 40 records and pageSize 15 it copies
		// indexes 25 to 39; with 10 it copies from 0. An empty list stays empty, because clearing
		// only happens when something was copied.
		for (int index = Math.max(0, activity.mainEntitys.size() - activity.pageSize); index < activity.mainEntitys.size(); index++) {
			lastPage.add((MessagePacket)activity.mainEntitys.get(index));
		}
		if (lastPage.size() > 0) {
			activity.mainEntitys.clear();
			activity.mainEntitys.addAll(lastPage);
		}
		activity.listView.currentPage = 0;
		activity.pageEntitys.clear();
	}
	
	/**
	 * 说明:读取当前页的记录并插到列表前面，没有记录时返回null
	 */
	static List loadPreviousPage(MessageChatActivity activity) {
		if (activity.mainEntitys == null) {
			activity.mainEntitys = new ArrayList();
		}
		// The page count is re-read on every call, so messages stored since the last load are
		// counted.
		activity.totalCount = activity.messageStore.countMessages(AppConfig.userId, activity.receiverId, activity.pageSize);
		Logger.log("MessageChatActivity", "current:" + activity.listView.currentPage + "   total:" + activity.totalCount);
		activity.pageEntitys = activity.messageStore.loadMessages(AppConfig.userId, activity.receiverId, activity.pageSize, activity.listView.currentPage);
		// Runs before the emptiness check, so the refresh state reflects currentPage before any
		// rollback in the else branch.
		activity.loadMore();
		List result;
		// For a non-empty page, the page is saved, reversed to oldest first and inserted at index
		// 0 so older history sits above what is shown. mainEntitys itself is returned. For a null
		// or empty page, currentPage is decremented to undo the advance and null is returned.
		if (activity.pageEntitys != null && activity.pageEntitys.size() != 0) {
			activity.saveMessages(activity.pageEntitys);
			activity.mainEntitys.addAll(0, reverseList(activity.pageEntitys));
			result = activity.mainEntitys;
		} else {
			activity.listView.currentPage--;
			result = null;
		}
		return result;
	}

	/**
	 * 说明:根据消息显示answer的内容，提示请求成为好友
	 */	
	protected final void showFriendTip() {
		// Looks only at the last record in mainEntitys. Group 3 uses sendCount 1 or 2 to choose
		// the text, and group 4 shows text only when total is 3. Any other combination leaves
		// announce empty, and the tip bar is left as it was rather than hidden.
		if (mainEntitys != null && mainEntitys.size() > 0) {
			String announce = emptyTag;
			MessagePacket item = (MessagePacket)mainEntitys.get(mainEntitys.size()-1);
			
			int group = item.getGroup();
			int sendCount = item.getSendCount();
			int total =  item.getTotal();
			if (group == 3) {
				if (sendCount == 1) {
					announce = emptyTag+displayName+"回复，即可成为好友。";
				} else if (sendCount == 2){
					announce = displayName+"申请成为你的好友，回复即成为好友。";
				}
			} else if (group == 4) {
				if (total == 3) {
					announce = displayName+"申请成为你的好友，回复即成为好友。";
				}
			}
			
			if (announce.length() > 0) {
				tipText.setText(announce);
				tipBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	final void hideTipBar() {
		tipText.setText("");
		tipBar.setVisibility(View.GONE);
	}

	protected final void showFriendSuccess() {
		tipText.setText("成功建立好友关系。");
		tipBar.setVisibility(View.VISIBLE);
		// uiHandler receives message 590 after 2000 ms.
		uiHandler.sendEmptyMessageDelayed(590, 2000);
	}
	
	public final void showHintLayout() {
		if (hintLayout != null) {
			hintLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void hideHintLayout() {
		if (hintLayout != null) {
			hintLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void finish() {
		// The field is nulled after quitting, so onDestroy's null check skips a second quit after
		// finish.
		workerThread.quit();
		workerThread = null;
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 9004 is handled; MessageManagementActivity.finish
		// returns "remark" with RESULT_OK. A null or empty remark falls back to receiverName. The
		// new remark becomes the tag of every loaded record, and the friend tip is re-evaluated.
		if (requestCode == 9004 && resultCode == RESULT_OK) {
			remark = data.getStringExtra("remark");
			if (remark == null || remark.equals(emptyTag)) {
				displayName = receiverName;
			} else {
				displayName = remark;
			}
			titleView.setRightText(displayName);
			for (MessagePacket entity : (List<MessagePacket>)mainEntitys) {
				entity.setTag(remark);
			}
			
			showFriendTip();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chat);
		
		context = this;
		cacheKey = PageIdRegistry.getInstance().getPageId(context, chatSource);
		// The image directory ROOT_PATH + cacheKey + IMAGE_DIR is made sure of before the rest of
		// setup.
		AppUtil.ensureDir(AppUtil.ROOT_PATH+cacheKey+AppUtil.IMAGE_DIR, true, context);
		
		workerThread = new LoggingHandlerThread("MessageChatActivity");
		workerThread.start();
		// The thread is started before its looper is handed to MessageChatHandler, which also
		// receives the thread itself.
		workerHandler = new MessageChatHandler(this, workerThread.getLooper(), workerThread);
		
		titleView = (ICNTitleView)findViewById(R.id.title);
		listView = (ListviewForTwoHeadRefresh)findViewById(R.id.list);
		
		View list_footer = LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		listView.addFooterView(list_footer);

		inputEdit = (EditText)findViewById(R.id.input_edit);
		sendBar = (LinearLayout)findViewById(R.id.send_bar);
		
		hintLayout = (RelativeLayout)findViewById(R.id.hint);
		tipBar = (LinearLayout)findViewById(R.id.tip_bar);
		tipText = (TextView)findViewById(R.id.tip_text);
		
		keyboardLayout = (MRelativeLayout)findViewById(R.id.main);
		keyboardLayout.setHandler(uiHandler);
		
		listView.setOnItemClickListener(itemClickListener);
		messageStore = new ImManager(this);
		
		// When extras are missing, the defaults are receiverId -1, chatMode 3, chatType 1 and
		// chatState 0.
		receiverId = getIntent().getIntExtra("receiverId", -1);
		receiverName = getIntent().getStringExtra("receiverName");
		remark = getIntent().getStringExtra("remark");
		if (remark == null || remark.equals(emptyTag)) {
			displayName = receiverName;
		} else {
			displayName = remark;
		}
		chatMode = getIntent().getIntExtra("type", 3);
		chatType = getIntent().getIntExtra("chatType", 1);
		chatState = getIntent().getIntExtra("state", 0);
		chatTime = getIntent().getStringExtra("time");
		
		
		titleView.setLeftClickListener(new MessageChatCloseListener(this));
		titleView.setRightClickListener(new MessageChatManageListener(this));
		titleView.setRightText(displayName);
		
		sendBar.setOnClickListener(sendClickListener);
		
		// Posted only after every view and field above is set.
		uiHandler.sendEmptyMessage(500);
		
		PointStatistics.getInstance().recordEventPage("3403", this, true);
	}

	@Override
	protected void onDestroy() {
		// Clearing chatBusy means the next instance's onResume skips the catch-up branch.
		AppUtil.chatBusy = false;
		AppUtil.lastChatPage = 0;
		if (workerThread != null) {
			workerThread.quit();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		AppUtil.chatVisible = false;

		try {
			if (chatReceiver != null) {
				unregisterReceiver(chatReceiver);
			}
		} catch(Exception e) {
		}
		
		// Marks the screen as paused and stores a 1-based page count: currentPage 2 stores 3.
		// onResume compares it with totalCount.
		AppUtil.chatBusy = true;
		AppUtil.lastChatPage = listView.currentPage + 1;
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Logger.log("MessageChatActivity", "isChatLock = " + AppUtil.chatBusy);
		
		// 设置title背景色
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(MessageChatActivity.this.getResources().getColor(
					R.color.title_red_background), 2);
			break;
		case 1:
			titleView.applyTheme(MessageChatActivity.this.getResources().getColor(
					R.color.title_blue_background), 2);
			break;
		case 2:
			titleView.applyTheme(MessageChatActivity.this.getResources().getColor(
					R.color.title_green_background), 2);
			break;
		}
		
		AppUtil.chatVisible = true;
		
		AppConfig.applyBackground(sendBar);
		
		// 输入框背景随主题变化
		switch (AppConfig.backgroundStyle) {
		case 0:
			inputEdit.setBackgroundResource(R.drawable.send_edittext_round_green);
			break;
		case 1:
			inputEdit.setBackgroundResource(R.drawable.send_edittext_round_blue);
			break;
		case 2:
			inputEdit.setBackgroundResource(R.drawable.send_edittext_round_red);
			break;
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalsalin.broadcast.response.receive.message");
		filter.addAction("com.zalsalin.broadcast.response.receive.privatemessage");
		filter.addAction("com.zalsalin.broadcast.response.receive.systemmessage");
		filter.addAction("com.zalsalin.broadcast.response.receive.friendmessage");
		filter.addAction("com.zalsalin.broadcast.response.receive.friendmessage.success");
		filter.addAction("com.zalsalin.broadcast.response.sendmessage.success");
		filter.addAction("com.zalsalin.broadcast.response.sendmessage.fail");
		
		// Re-registered on every resume. onPause unregisters it, and its catch absorbs a missing
		// registration.
		registerReceiver(chatReceiver, filter);
		
		try {
			NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels the notification posted under the id R.drawable.notifytionicon. Any failure
			// is ignored.
			nm.cancel(R.drawable.notifytionicon);
		} catch(Exception e) {
		}
		
		// Catches up only after a pause, with records already loaded. If the stored page count
		// equals lastChatPage and the store holds more records than are shown, page totalCount-1
		// is reloaded. Its entries from index (total - shown - 1) down to 0 are then appended; for
		// example, 32 stored and 30 shown appends i = 1, then 0. Otherwise only the refresh state
		// is reset through loadMore.
		if (AppUtil.chatBusy && mainEntitys != null) {
			long total = messageStore.countAllMessages(AppConfig.userId, receiverId);
			totalCount = messageStore.countMessages(AppConfig.userId, receiverId, pageSize);
			
			Logger.log("MessageChatActivity", "DB_total:" + total);
			Logger.log("MessageChatActivity", "lock_page:" + AppUtil.lastChatPage);
			Logger.log("MessageChatActivity", "mainEntitys.size():" + mainEntitys.size());
			
			if (MessageChatActivity.this.totalCount == AppUtil.lastChatPage && total > mainEntitys.size()) {
				
				MessageChatActivity.this.listView.currentPage = MessageChatActivity.this.totalCount - 1;
				pageEntitys = messageStore.loadMessages(AppConfig.userId, receiverId, pageSize, MessageChatActivity.this.listView.currentPage);
				saveMessages(pageEntitys);
				
				if(pageEntitys != null && pageEntitys.size() > 0) {
					for (int i= (int) (total-mainEntitys.size() - 1); i >=0; i--) {
						ImPayload payload= (ImPayload) ((MessagePacket) pageEntitys.get(i)).getItems().get(0);
						Logger.log("MessageChatActivity", "---------------"+payload.getText());
						mainEntitys.add((MessagePacket) pageEntitys.get(i));
					}
				}
				
				adapter.notifyDataSetChanged();
				// Selecting size + 1 scrolls to the bottom, past the last record.
				listView.setSelection(mainEntitys.size()+1);
				listView.showDone();
				
			} else {
				loadMore();
			}
		} 
	}
	
	/**
	 * Like the other listener fields below, this is initialised when the instance is constructed,
	 * before onCreate runs. That is why onCreate can already hand uiHandler and these listeners to
	 * views.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ChatItemClickListener(this);
	
	Handler uiHandler = new ChatMessageHandler(this);
	
	private View.OnClickListener sendClickListener = new ChatSendClickListener(this);	
	
	private BroadcastReceiver chatReceiver = new MessageChatReceiver(this);
}
