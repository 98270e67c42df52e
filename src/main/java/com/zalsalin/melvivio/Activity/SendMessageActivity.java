/*
 * Message compose screen for the user given by the "uid" and "nickname" extras, with cancel and
 * confirm listeners on the title-bar buttons and a text watcher on the message field. Every finish
 * returns RESULT_OK with sent, msg, uid and nickname, and sets ChatUtil.refreshFlag.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.view.ICNTitleView;

public class SendMessageActivity extends Activity {
	private ICNTitleView titleView;
	EditText messageEdit;
	TextView countText;
	private Button leftButton;
	Button rightButton;
	int maxLength;
	boolean sent;
	private int uid;
	String msg;
	private String nickname;

	int iconRes;
	
	private View.OnClickListener leftClickListener = new SendMessageCancelClickListener(this);
	private View.OnClickListener rightClickListener = new SendMessageConfirmClickListener(this);
	
	@Override
	public void finish() {
		// The result code is always RESULT_OK, so the caller tells a sent message from an unsent
		// one by "issend".
		ChatUtil.refreshFlag = true;
		Intent intent = new Intent();
		intent.putExtra("issend", sent);
		intent.putExtra("msg", msg);
		intent.putExtra("uid", uid);
		intent.putExtra("nickname", nickname);
		this.setResult(RESULT_OK, intent);
		super.finish();
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmessage);
		// Starts false, so finish reports false unless it is set later.
		sent = false;
		// Defaults to 0 when the extra is missing.
		uid = getIntent().getIntExtra("uid", 0);
		nickname = getIntent().getStringExtra("nickname");
		messageEdit = (EditText)findViewById(R.id.msg);
		countText = (TextView)findViewById(R.id.count_text);
		titleView = (ICNTitleView) findViewById(R.id.title_view);
		leftButton = titleView.getLeftButton();
		rightButton = titleView.getRightButton();
		titleView.setLeftClickListener(leftClickListener);
		titleView.setRightClickListener(rightClickListener);
		maxLength = 140;
		// iconRes stays 0 for style values other than 0 to 2.
		switch(AppConfig.backgroundStyle) {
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
		messageEdit.addTextChangedListener(new SendMessageTextWatcher(this));
	}
	

    @Override
    protected void onResume() {
    	super.onResume();
    	// Reapplied on each resume, so a change to AppConfig.backgroundStyle takes effect.
    	switch(AppConfig.backgroundStyle) {
    	case 0:
    		titleView.applyTheme(this.getResources().getColor(R.color.navigation_color_theme_1), 2);
    		break;
    	case 1:
    		titleView.applyTheme(this.getResources().getColor(R.color.navigation_color_theme_2), 2);
    		break;
    	case 2:
    		titleView.applyTheme(this.getResources().getColor(R.color.navigation_color_theme_3), 2);
    		break;
    	}
    }
}
