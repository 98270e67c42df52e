/*
 * A settings screen for one chat peer, opened with the "receiverId" and "remark" extras. It shows
 * the remark and a switch that starts checked when AppUtil.getLastUserId equals the peer id. On
 * every finish it writes the displayed remark to ImManager for the current user and this peer,
 * then returns it with RESULT_OK as the "remark" extra. The switch's change handling lives in
 * MessageManagementSwitchListener.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.NotifyResultCallback;
import com.zalsalin.melvivio.view.SlipButton;
import com.melvivio.plug.im.ImManager;

public class MessageManagementActivity extends Activity {
	private ICNTitleView titleView;
	private SlipButton slipButton;
	private RelativeLayout remarkLayout;
	private TextView remarkText;
	int receiverId;
	private String remark;
	private ImManager messageStore;
	
	private NotifyResultCallback switchListener = new MessageManagementSwitchListener(this);
	 
	@Override
	public void finish() {
		// Reads the TextView rather than the remark field, so the text shown at close time is what
		// gets stored and returned.
		String remark = remarkText.getText().toString();
		messageStore.updateRemark(AppConfig.userId, receiverId, remark);
		Intent result = new Intent(this, MessageChatActivity.class);
		result.putExtra("remark", remark);
		setResult(RESULT_OK, result);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_management);
		titleView = (ICNTitleView)findViewById(R.id.title);
		slipButton = (SlipButton)findViewById(R.id.btn_02);
		remarkText = (TextView)findViewById(R.id.text_remark);
		remarkLayout = (RelativeLayout)findViewById(R.id.rprogress);
		
		// A missing extra gives -1, which then takes part in the switch comparison below.
		receiverId = getIntent().getIntExtra("receiverId", -1);
		remark = getIntent().getStringExtra("remark");
		messageStore = new ImManager(this);
		
		titleView.setLeftClickListener(new MessageManagementCloseListener(this));
		
		remarkText.setText(remark);
		slipButton.setListener(switchListener);
		if (AppUtil.getLastUserId(this) == receiverId) {
			slipButton.setChecked(true);
		} else {
			slipButton.setChecked(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// 设置title标题栏的背景色
		switch (AppConfig.backgroundStyle) {
		// Styles 0 to 2 pick the red, blue or green title. Any other style leaves the title
		// unchanged.
		case 0:
			titleView.applyTheme(
					MessageManagementActivity.this.getResources().getColor(
							R.color.title_red_background), 2);
			break;
		case 1:
			titleView.applyTheme(
					MessageManagementActivity.this.getResources().getColor(
							R.color.title_blue_background), 2);
			break;
		case 2:
			titleView.applyTheme(
					MessageManagementActivity.this.getResources().getColor(
							R.color.title_green_background), 2);
			break;
		}
	}
}
