package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * The say-hi page: the verification text sent with a friend request (extras title, uid, nickname).
 * Returns RESULT_OK with issend, msg, uid and nickname, as SendMessageActivity does.
 */
public class SayhiPageActivity extends Activity {
	private ICNTitleView titleView;
	EditText contentEdit;
	TextView countText;
	Button rightButton;
	int maxLength;
	int iconRes;
	boolean sent;
	String content;
	private int uid;
	private String nickname;

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("issend", sent);
		intent.putExtra("msg", content);
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", nickname);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sayhilayout);
		sent = false;
		uid = getIntent().getIntExtra("uid", 0);
		nickname = getIntent().getStringExtra("nickname");
		contentEdit = (EditText) findViewById(R.id.sayhi_content);
		countText = (TextView) findViewById(R.id.sayhi_count);
		titleView = (ICNTitleView) findViewById(R.id.sayhi_title);
		titleView.setRightText(getIntent().getStringExtra("title"));
		rightButton = titleView.getRightButton();
		titleView.setLeftClickListener(new SayhiCancelClickListener(this));
		titleView.setRightClickListener(new SayhiConfirmClickListener(this));
		maxLength = 140;
		switch (AppConfig.backgroundStyle) {
		case 0:
			iconRes = R.drawable.dialog_bg1;
			break;
		case 1:
			iconRes = R.drawable.dialog_bg2;
			break;
		case 2:
			iconRes = R.drawable.dialog_bg3;
			break;
		}
		contentEdit.addTextChangedListener(new SayhiTextWatcher(this));
	}
}
