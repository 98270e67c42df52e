package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivio.plug.im.ImManager;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;

/**
 * The comment editor MsgCenerCommentsActivity waits for (request 9100): a public comment (140
 * characters) or, on the second tab, a private message (500). A sent comment returns issend, msg,
 * issubject, subjectid and commentid; the private message goes to IMService directly.
 * Extras: issubject, subjectid, commentid, and uid/nickname of the author for a private message.
 */
public class CommentPageActivity_A extends Activity {
	EditText contentEdit;
	View countContainer;
	TextView countText;
	View firstTab;
	View secondTab;
	int maxLength = 140;
	int normalBackground = R.drawable.comment_tab_n;
	int remaining = 140;
	boolean privateMessage;
	boolean submitted;
	Handler handler = new CommentMessageHandler(this);
	private CommentReceiver receiver = new CommentReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlayout_a);
		contentEdit = (EditText) findViewById(R.id.comment_edit);
		countContainer = findViewById(R.id.comment_count_layout);
		countText = (TextView) findViewById(R.id.comment_count_text);
		firstTab = findViewById(R.id.comment_first_tab);
		secondTab = findViewById(R.id.comment_second_tab);
		contentEdit.addTextChangedListener(new CommentLengthWatcher(this));
		View.OnClickListener tabListener = new CommentTabClickListener(this);
		firstTab.setOnClickListener(tabListener);
		secondTab.setOnClickListener(tabListener);
		secondTab.setVisibility(getIntent().getIntExtra("uid", 0) > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.comment_send).setOnClickListener(new CommentSendListener(this));
		findViewById(R.id.comment_cancel).setOnClickListener(new CommentPageCancelListener(this));
		registerReceiver(receiver, new IntentFilter("com.zalsalin.broadcast.response.sendmessage.success"));
	}

	/**
	 * Stores the private message as sent by the current user and hands it to IMService, then closes.
	 */
	final void storeToDBAndSendToServer() {
		String text = contentEdit.getText().toString().trim();
		if (text.length() > 0) {
			int uid = getIntent().getIntExtra("uid", 0);
			String nickname = getIntent().getStringExtra("nickname");
			long tempId = System.currentTimeMillis();
			new ImManager(this).saveMessage(AppConfig.userId, 0L, tempId, AppConfig.userId, uid,
					AppConfig.userName, nickname, 1, text, 1, MessageChatActivity.currentTime(), "", 0L, 1, 0, 0, 0);
			Intent intent = new Intent("com.zalsalin.broadcast.requst.send.private.message");
			intent.putExtra("revicerUserId", uid);
			intent.putExtra("nickname", nickname);
			intent.putExtra("remarks", "");
			intent.putExtra("repetSend", 0);
			intent.putExtra("messageId", tempId);
			intent.putExtra("message", text);
			sendBroadcast(intent);
			submitted = false;
			finish();
		}
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("issend", submitted);
		data.putExtra("msg", contentEdit.getText().toString().trim());
		data.putExtra("issubject", getIntent().getIntExtra("issubject", 0));
		data.putExtra("subjectid", getIntent().getIntExtra("subjectid", 0));
		data.putExtra("commentid", getIntent().getIntExtra("commentid", 0));
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
