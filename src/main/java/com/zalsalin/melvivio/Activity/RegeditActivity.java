package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * 注册: two tabs. E-mail: nickname, e-mail and password, registered through the REGEDIT_URL page in
 * WebViewLoginActivity (9001), whose result is handed back to the login screen. Phone: the number
 * is checked (SEND_CODE_URL); a free number goes on to ConfirmActivity (SMS code).
 */
public class RegeditActivity extends Activity {

	EditText phoneEdit;
	EditText emailEdit;
	EditText nicknameEdit;
	EditText passwordEdit;
	View phoneClear;
	View emailClear;
	View nicknameClear;
	View passwordClear;
	View phoneTabIndicator;
	View emailTabIndicator;
	View phoneNextButton;
	View registerButton;
	private ICNTitleView titleView;
	private RelativeLayout loadingLayout;

	View.OnClickListener phoneNextClickListener = new SendCodeClickListener(this);
	View.OnClickListener registerClickListener = new RegeditSubmitListener2(this);
	private TextWatcher formWatcher = new RegeditMultiFieldWatcher(this);
	private TextWatcher phoneWatcher = new RegeditPhoneWatcher(this);

	int registerType;
	boolean isSendingCode;
	HttpRequestTask codeTask;
	Handler handler = new RegeditHandler(this);
	boolean isFromProduct;
	int extraParam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		isFromProduct = getIntent().getBooleanExtra("isFromProduct", false);

		titleView = (ICNTitleView) findViewById(R.id.title_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.rprogress);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		emailEdit = (EditText) findViewById(R.id.reg_email);
		nicknameEdit = (EditText) findViewById(R.id.reg_nick);
		passwordEdit = (EditText) findViewById(R.id.reg_pwd);
		phoneClear = findViewById(R.id.clearbtn_phone);
		emailClear = findViewById(R.id.clearbtn_email);
		nicknameClear = findViewById(R.id.clearbtn_name);
		passwordClear = findViewById(R.id.clearbtn_pwd);
		phoneTabIndicator = findViewById(R.id.phone_panel);
		emailTabIndicator = findViewById(R.id.email_panel);
		phoneNextButton = findViewById(R.id.nextBtn);
		registerButton = findViewById(R.id.registerBtn);

		findViewById(R.id.tab1).setOnClickListener(new RegeditPhoneTabListener(this));
		findViewById(R.id.tab2).setOnClickListener(new RegeditEmailTabListener(this));
		phoneEdit.addTextChangedListener(phoneWatcher);
		emailEdit.addTextChangedListener(formWatcher);
		nicknameEdit.addTextChangedListener(formWatcher);
		passwordEdit.addTextChangedListener(formWatcher);
		phoneClear.setOnClickListener(new RegeditClearFieldTwoListener(this));
		emailClear.setOnClickListener(new ClearEmailClickListener(this));
		passwordClear.setOnClickListener(new ClearRegPasswordClickListener(this));
		nicknameClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nicknameEdit.setText("");
			}
		});
		findViewById(R.id.register_scroll).setOnTouchListener(new RegeditTouchListener(this));
		titleView.setLeftClickListener(new RegeditBackListener(this));

		// the e-mail tab first
		registerType = 0;
		phoneTabIndicator.setVisibility(View.INVISIBLE);
	}

	public final String buildRegeditUrl(String url, String email, String nickname, String password, int sax) {
		if (!ApiUrls.isPostMode()) {
			url += "?type=0" + "&oid=" + AppConfig.userId + "&loginname=" + AppUtil.urlEncode(email)
					+ "&rname=" + AppUtil.urlEncode(nickname) + "&rpwd=" + AppUtil.urlEncode(AppConfig.swapCharPairs(password))
					+ "&sax=" + ((sax == 0) ? "m" : "f") + "&pc=0" + "&fid=" + ApiUrls.fid
					+ "&os_version=" + AppUtil.urlEncode(AppUtil.getOsVersion()) + "&network_type=" + AppUtil.getNetworkType(this)
					+ "&registerType=0" + "&plaid=1016and" + "&dpi=" + ApiUrls.getDpi()
					+ "&imsi=" + AppUtil.getImsi(this) + "&imei=" + AppUtil.getImei(this) + "&sim="
					+ AppUtil.getSimInfo(this) + "&reletm=20140609" + "&pla=" + AppUtil.urlEncode(AppUtil.getPlatform())
					+ "&ver=343002" + "&deviceid=" + AppUtil.getImei(this);
		}
		return url;
	}

	/** The form's submit: the same checks and request as the register button. */
	final void submitForm() {
		registerClickListener.onClick(registerButton);
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9001 && resultCode == RESULT_OK && "true".equals(data.getAction())) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.maincolor_orange), 2);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.maincolor_green), 2);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.maincolor_purple), 2);
			break;
		}
	}
}
