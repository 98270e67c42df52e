package com.zalsalin.melvivio.Activity;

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
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;

import org.json.JSONObject;

/**
 * 修改密码: the old password, the new one twice; the server changes it when the old one is right.
 */
public class SettingPwActivity extends Activity {

	EditText oldPwEdit;
	EditText newPwEdit;
	EditText confirmPwEdit;
	View clearOldButton;
	View clearNewButton;
	View clearConfirmButton;
	View submitButton;
	private RelativeLayout progressLayout;
	private ICNTitleView titleView;

	View.OnClickListener submitClickListener = new SettingPwSubmitClick(this);
	private TextWatcher textWatcher = new SettingPwTextWatcher(this);
	Handler handler = new SettingPwHandler(this);
	HttpRequestTask httpTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
		titleView = (ICNTitleView) findViewById(R.id.title_view);
		oldPwEdit = (EditText) findViewById(R.id.old_pwd_edit);
		newPwEdit = (EditText) findViewById(R.id.new_pwd_edit);
		confirmPwEdit = (EditText) findViewById(R.id.repeat_pwd_edit);
		clearOldButton = findViewById(R.id.clearbtn_oldpwd);
		clearNewButton = findViewById(R.id.clearbtn_newpwd);
		clearConfirmButton = findViewById(R.id.clearbtn_reppwd);
		submitButton = findViewById(R.id.updatePwdBtn);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);

		oldPwEdit.addTextChangedListener(textWatcher);
		newPwEdit.addTextChangedListener(textWatcher);
		confirmPwEdit.addTextChangedListener(textWatcher);
		clearOldButton.setOnClickListener(new SettingPwClearFirstClick(this));
		clearNewButton.setOnClickListener(new SettingPwClearSecondClick(this));
		clearConfirmButton.setOnClickListener(new SettingPwClearThirdClick(this));
		titleView.setLeftClickListener(new SettingPwFinishClick(this));
		findViewById(R.id.modify_pwd_scroll).setOnTouchListener(new SettingPwTouchListener(this));
	}

	final void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	static String buildChangePwUrl(String url, int userId, String oldPassword, String newPassword) {
		if (!ApiUrls.isPostMode()) {
			url += "?oid=" + userId + "&oldPwd=" + AppUtil.urlEncode(AppConfig.swapCharPairs(oldPassword))
					+ "&newPwd=" + AppUtil.urlEncode(AppConfig.swapCharPairs(newPassword)) + "&plaid=1016and";
		}
		return url;
	}

	static void handleResponse(SettingPwActivity activity, byte[] data, String contentType) {
		try {
			if ("text/json".equals(contentType)) {
				JSONObject answer = new JSONObject(AppUtil.decodeResponse(new String(data, "UTF-8")));
				if (answer.optBoolean("result", false)) {
					AppUtil.showToast(activity, "密码修改成功");
					activity.finish();
				} else {
					String msg = answer.optString("msg", "");
					AppUtil.showToast(activity, msg.length() > 0 ? msg : "密码修改失败");
				}
			}
		} catch (Exception e) {
			Logger.log("SettingPwActivity", "bad answer: " + e.getMessage());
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
