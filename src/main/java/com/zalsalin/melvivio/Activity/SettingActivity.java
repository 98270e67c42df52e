package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.qqlogin.QqSession;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.SlipButton;

import org.json.JSONObject;

/**
 * 帐号设置: binds and unbinds QQ (QQ SDK, then qqLoginUrl "bind") and Weibo (WeiboLoginActivity,
 * 9002); unbinding goes through the UNBIND_URL page (9002). Opens password change, perfect account,
 * blacklist and system settings. The bind states come from verifyUrl: request 0 reads both on
 * opening, 10 (QQ) and 13 (Weibo) read one again after a bind or unbind.
 * Request 3 binds an e-mail and a password (emailBindUrl).
 */
public class SettingActivity extends Activity {

	SlipButton qqSwitch;
	SlipButton weiboSwitch;
	boolean qqBound;
	boolean weiboBound;
	int bindType;
	View buttonIcon;
	View buttonBackground;
	private RelativeLayout loadingLayout;
	private ICNTitleView titleView;
	Handler handler = new SettingHandler(this);
	// the e-mail bind (BindInputWatcher, EmailBindClickListener)
	EditText emailInput;
	EditText passwordInput;
	View submitButton;
	View.OnClickListener submitListener = new EmailBindClickListener(this);
	HttpRequestTask request;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		QqSession.initSession(this, true);

		titleView = (ICNTitleView) findViewById(R.id.title_view);
		qqSwitch = (SlipButton) findViewById(R.id.slipbuttonQQ);
		weiboSwitch = (SlipButton) findViewById(R.id.slipbuttonSina);
		buttonIcon = findViewById(R.id.modify_icon);
		buttonBackground = findViewById(R.id.modify_layout);
		loadingLayout = (RelativeLayout) findViewById(R.id.rprogress);
		emailInput = (EditText) findViewById(R.id.bind_email);
		passwordInput = (EditText) findViewById(R.id.bind_password);
		submitButton = findViewById(R.id.bind_submit);
		emailInput.addTextChangedListener(new BindInputWatcher(this));
		passwordInput.addTextChangedListener(new BindInputWatcher(this));

		titleView.setLeftClickListener(new SettingFinishClick(this));
		qqSwitch.setListener(new QqBindToggleListener(this));
		weiboSwitch.setListener(new WeiboBindToggleListener(this));
		buttonBackground.setOnTouchListener(new SettingTouchListener(this));
		findViewById(R.id.perfect_account_layout).setOnClickListener(new SettingPerfectAccountClick(this));
		findViewById(R.id.rblacklist).setOnClickListener(new SettingBlackListClick(this));
		findViewById(R.id.system_setting_layout).setOnClickListener(new SystemSettingClickListener(this));

		requestBindState(0, 0);
	}

	/** requestId 0: both bind states; 10: QQ's; 13: Weibo's (tag = bindType). */
	private void requestBindState(int requestId, int type) {
		new HttpRequestTask(this, handler, type).request(ApiUrls.verifyUrl + "?oid=" + AppConfig.userId
				+ "&bindType=" + type, 0, requestId);
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void dismissLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	private static JSONObject parse(byte[] data) {
		try {
			return new JSONObject(AppUtil.decodeResponse(new String(data, "UTF-8")));
		} catch (Exception e) {
			Logger.log("SettingActivity", "bad answer: " + e.getMessage());
			return new JSONObject();
		}
	}

	/** "true" when the account asked about is bound now. */
	final String parseBindResult(byte[] data) {
		return parse(data).optString("result", "false");
	}

	/** Whether the account was bound before this answer. */
	final boolean checkBound(int requestId, int type) {
		return requestId == 10 || type == 1 ? qqBound : weiboBound;
	}

	final void onBindSuccess(int requestId, boolean wasBound) {
		setBound(requestId, true);
		if (!wasBound) {
			AppUtil.showToast(this, "绑定成功");
		}
		handler.sendEmptyMessage(211);
	}

	final void onBindFailed(int requestId, boolean wasNotBound) {
		setBound(requestId, false);
		AppUtil.showToast(this, wasNotBound ? "绑定失败" : "已解除绑定");
		handler.sendEmptyMessage(211);
	}

	private void setBound(int requestId, boolean bound) {
		if (requestId == 10) {
			qqBound = bound;
		} else {
			weiboBound = bound;
		}
	}

	final void handleBindData(byte[] data, int requestId) {
		JSONObject answer = parse(data);
		if (requestId == 3) {
			// the e-mail bind's answer
			AppUtil.showToast(this, answer.optString("msg", answer.optBoolean("result") ? "绑定成功" : "绑定失败"));
			return;
		}
		qqBound = answer.optBoolean("qq", false);
		weiboBound = answer.optBoolean("weibo", false);
		handler.sendEmptyMessage(211);
	}

	final boolean parseQqBind(byte[] data) {
		JSONObject answer = parse(data);
		String msg = answer.optString("msg", "");
		if (msg.length() > 0) {
			AppUtil.showToast(this, msg);
		}
		return answer.optBoolean("result", false);
	}

	final void onQqBindResult(boolean ok) {
		Logger.log("qq_login", "bind " + ok);
		requestBindState(10, 1);
	}

	final String buildUnbindUrl(String url, int oid, String account, int type) {
		if (!ApiUrls.isPostMode()) {
			url += "?oid=" + oid + "&account=" + AppUtil.urlEncode(account) + "&bindType=" + type + "&plaid=1016and";
		}
		return url;
	}

	static String buildBindUrl(String url, int oid, int type, String site) {
		if (!ApiUrls.isPostMode()) {
			url += "?oid=" + oid + "&bindType=" + type + "&type=" + site + "&plaid=1016and";
		}
		return url;
	}

	final void prepareWeiboBind() {
		bindType = 2;
		showLoading();
	}

	/** The modify-password button was released. */
	final void handleTouchUp() {
		new LoginRequiredClickListener(this).onClick(buttonBackground);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		dismissLoading();
		if (requestCode == 9002) {
			// the Weibo bind or an unbind page is back: ask again what is bound
			requestBindState(bindType == 1 ? 10 : 13, bindType);
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			AppUtil.showToast(this, "帐号已完善");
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
