/*
 * Asks the user to confirm sending an SMS verification code to the phone number passed in the
 * intent, with the type extra defaulting to 1. onCreate wires the confirm and cancel buttons to
 * separate listener classes, and the handler field is built from CaptchaResultHandler. codeSent
 * starts false and becomes true only through markCodeSent.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.HttpRequestTask;

/**
 * 发送短信验证码确认
 */
public class ConfirmActivity extends Activity {

	private RelativeLayout rootLayout;
	private LinearLayout cancelButton;
	private LinearLayout confirmButton;
	private TextView phoneHint;

	HttpRequestTask dataLoader;

	String phone;
	boolean codeSent;
	int type;

	void markCodeSent() {
		codeSent = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_activity);

		codeSent = false;
		phoneHint = (TextView) findViewById(R.id.phonehint);
		cancelButton = (LinearLayout) findViewById(R.id.cancelbutton);
		confirmButton = (LinearLayout) findViewById(R.id.confirmbutton);
		rootLayout = (RelativeLayout) findViewById(R.id.loadingLayout);

		type = getIntent().getIntExtra("type", 1);
		phone = getIntent().getStringExtra("phone");
		// The number appears in the hint only when it is exactly 11 characters long; otherwise the
		// layout's own text stays.
		if (phone != null && phone.length() == 11) {
			phoneHint.setText("将向您 " + phone + " 的手机号码发送短信验证码！");
		}

		confirmButton.setOnClickListener(new ConfirmNextListener(this));
		cancelButton.setOnClickListener(new ConfirmCancelListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	Handler handler = new CaptchaResultHandler(ConfirmActivity.this);

}
