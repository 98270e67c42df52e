package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;

import org.json.JSONObject;

/**
 * 输入短信验证码: the code sent to "phone" is typed and checked (request 1); "重新发送" sends another
 * after a 90 s countdown (request 0). A checked code goes on by "type": 1 registers the phone
 * (PhoneRegisterActivity), 2 sets a new password (ResetPasswordActivity).
 */
public class InputCaptchaActivity extends Activity {

	EditText captchaEdit;
	View clearButton;
	View submitButton;
	View resendButton;
	TextView resendText;
	private TextView hintText;
	private RelativeLayout loadingLayout;
	private ICNTitleView titleView;

	long lastClickTime;
	long clickInterval = 1000L;
	int type;
	int codeType;
	String phone;
	int countdown;
	HttpRequestTask requestTask;
	Handler handler = new InputCaptchaHandler(this);
	View.OnClickListener submitListener = new GetCaptchaClickListener(this);
	View.OnClickListener resendListener = new CaptchaResendListener(this);
	private TextWatcher captchaWatcher = new CaptchaInputWatcher(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_captcha);
		type = getIntent().getIntExtra("type", 1);
		codeType = type;
		phone = getIntent().getStringExtra("phone");

		titleView = (ICNTitleView) findViewById(R.id.title_view);
		hintText = (TextView) findViewById(R.id.phonehint);
		captchaEdit = (EditText) findViewById(R.id.captcha);
		clearButton = findViewById(R.id.clearbtn_captcha);
		submitButton = findViewById(R.id.send_again);
		resendButton = findViewById(R.id.resendBtn);
		resendText = (TextView) findViewById(R.id.resendBtnStr);
		loadingLayout = (RelativeLayout) findViewById(R.id.rprogress);

		if (phone != null) {
			hintText.setText("验证码已发送至 " + phone);
		}
		titleView.setLeftClickListener(new InputCaptchaCloseListener(this));
		captchaEdit.addTextChangedListener(captchaWatcher);
		clearButton.setOnClickListener(new ClearCaptchaInputListener(this));

		// the code has just been sent: resending waits for the countdown
		countdown = 90;
		resendText.setText("重新发送(" + countdown + ")");
		resendButton.setBackgroundResource(R.drawable.login_round_blue);
		handler.sendEmptyMessage(330);
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/** requestId 1: the code check; 0: a resent code. */
	static void handleResponse(InputCaptchaActivity activity, byte[] data, int requestId) {
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("InputCaptchaActivity", "json = " + json);
			JSONObject answer = new JSONObject(json);
			boolean ok = answer.optBoolean("result", false);
			String msg = answer.optString("msg", "");
			if (requestId != 1) {
				if (!ok) {
					AppUtil.showToast(activity, msg.length() > 0 ? msg : "验证码发送失败");
				}
				return;
			}
			if (!ok) {
				AppUtil.showToast(activity, msg.length() > 0 ? msg : "验证码错误");
				return;
			}
			Intent next = new Intent(activity, activity.type == 2 ? ResetPasswordActivity.class : PhoneRegisterActivity.class);
			next.putExtra("phone", activity.phone);
			activity.startActivity(next);
			activity.finish();
		} catch (Exception e) {
			Logger.log("InputCaptchaActivity", "bad answer: " + e.getMessage());
		}
	}
}
