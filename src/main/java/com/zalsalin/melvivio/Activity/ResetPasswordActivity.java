/*
 * Shows a two-field password entry screen for the phone number passed in the "phone" extra. One
 * text watcher serves both fields, each field has a button that clears it, and a toast reminds the
 * user to change the password on every resume. buildLoginUrl builds a login query from account and
 * device values. Results for request codes 9000 and 9001 return to the main navigation activity on
 * success.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;

public class ResetPasswordActivity extends Activity {

	private ICNTitleView titleView;
	
	EditText passwordEdit, confirmEdit;
	ImageView backButton, confirmButton;
	private RelativeLayout contentLayout;
	LinearLayout checkLayout;
	String phone;
	/**
	 * One watcher instance is shared by both password fields.
	 */
	private TextWatcher textWatcher = new ResetPasswordTextWatcher(this);
    View.OnClickListener clickListener = new ResetPasswordSubmitListener(this);
	
	/**
	 * With skipUrlParams the bare server address is returned. Otherwise the password passes
	 * through AppConfig.swapCharPairs before URL-encoding, and the IMEI fills both imei and
	 * deviceid.
	 */
	public final String buildLoginUrl(String server, String uname, String pass) {
		// When ApiUrls.isPostMode() is true, the server address is returned unchanged and no query
		// string is built.
		if (ApiUrls.isPostMode()) {
			return server;
		} else {
			// Only uname, the swapped password, the OS version and the platform are URL-encoded;
			// every other value is inserted as returned.
			return server + "?oid=" + AppConfig.userId + "&uname=" + AppUtil.urlEncode(uname) + "&upwd=" + AppUtil.urlEncode(AppConfig.swapCharPairs(pass)) + "&logintype=0&pc=0&fid=" + ApiUrls.fid + "&os_version=" + AppUtil.urlEncode(AppUtil.getOsVersion()) + "&network_type=" + AppUtil.getNetworkType(this) + "&loginNameType=2&pwdType=1&plaid=1016and&dpi=" + ApiUrls.getDpi() + "&imsi=" + AppUtil.getImsi(this) + "&imei="+AppUtil.getImei(this)+"&sim=" + AppUtil.getSimInfo(this) + "&reletm=20140609&pla=" + AppUtil.urlEncode(AppUtil.getPlatform()) + "&ver=343002&deviceid=" + AppUtil.getImei(this);
		}
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; any other result code is ignored.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 9000:
				// The result intent's action set to "true" marks success.
				if ("true".equals(data.getAction())) {
					Logger.log("login ok");
					this.finish();  //登录成功时回到MainNavigation
					// finish() does not end this method, so the new activity still starts;
					// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of
					// it.
					Intent openMainNaviIntent = new Intent();
					openMainNaviIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					openMainNaviIntent.setClass(this, MainNavigationActivityA.class);
					this.startActivity(openMainNaviIntent);
				} else {
					Logger.log("login false");
					// On login failure this screen stays open, and the login activity is opened on
					// top of it.
					Intent openMainNaviIntent = new Intent();
					openMainNaviIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					openMainNaviIntent.setClass(this, LoginCuiniaoActivity.class);
					this.startActivity(openMainNaviIntent);
				}
				break;
			case 9001:
				// A failed registration does nothing.
				if ("true".equals(data.getAction())) {
					Logger.log("regedit ok");
					this.finish();  //注册成功时也回到MainNavigation
					Intent openMainNaviIntent = new Intent();
					openMainNaviIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					openMainNaviIntent.setClass(this, MainNavigationActivityA.class);
					this.startActivity(openMainNaviIntent);
				}
				break;
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		// Keeps the keyboard shown and resizes the window to make room for it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.resetpwdverify);
		
		backButton = (ImageView) this.findViewById(R.id.new_password_conceal_btn);
		confirmButton = (ImageView) this.findViewById(R.id.affirm_password_conceal_btn);
		titleView = (ICNTitleView) this.findViewById(R.id.title_view);
		passwordEdit = (EditText) this.findViewById(R.id.regedit_et1);
		confirmEdit = (EditText) this.findViewById(R.id.regedit_et2);
		contentLayout = (RelativeLayout) this.findViewById(R.id.layout_loading);
		checkLayout = (LinearLayout) this.findViewById(R.id.layout_check);
		Intent incomingIntent = this.getIntent();
		// Null when the extra is missing.
		phone = incomingIntent.getStringExtra("phone");
		
		passwordEdit.addTextChangedListener(textWatcher);
		confirmEdit.addTextChangedListener(textWatcher);

		titleView.setLeftClickListener(new FinishClickListener(this));	
		backButton.setOnClickListener(new ClearNewPasswordClickListener(this));
		confirmButton.setOnClickListener(new ClearConfirmPasswordClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
    	// Style values other than 0 to 2 leave the title theme unchanged.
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
    	// Shown on every resume, including returns from the screens opened here.
    	AppUtil.showToast(this, "为了您的帐户安全，请及时修改您的密码");
	}
}
