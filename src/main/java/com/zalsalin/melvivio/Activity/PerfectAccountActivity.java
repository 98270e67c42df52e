package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * 完善账号信息页面
 *
 */
public class PerfectAccountActivity extends Activity {
	private ICNTitleView titleView;
	EditText accountEdit;
	EditText passwordEdit;
	LinearLayout buttonLayout;
	HttpRequestTask httpTask;
	boolean saved = false;
	
	private RelativeLayout progressLayout;
	
	Handler handler = new PerfectAccountHandler(this);
	// 文字监听器
	private TextWatcher textWatcher = new PerfectAccountTextWatcher(this);
	// 点击监听器对象
	View.OnClickListener clickListener = new PerfectAccountSubmitClickListener(this);

	public static String buildLoginUrl(String url, int id, String name, String pwd, String plaid){
		if(!ApiUrls.isPostMode()){
			url += "?oid=" + id + "&loginname=" + AppUtil.urlEncode(name) +
					   "&loginpwd=" + AppUtil.urlEncode(pwd) + "&plaid=" + AppUtil.urlEncode(plaid);
		}
		
		return url;
	}
	
	// 处理服务器返回的数据
	void handleResponse(byte[] data, int protocol){
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("SettingActivity", "json = " + json);
			switch (protocol) {
			case 3:
				JSONObject object = new JSONObject(json);
				if (!object.isNull("result") && object.toString().length() > 2) {
					if (object.getBoolean("result")) {
						saved = true;
						AppUtil.showToast(this, "保存成功");
						finish();
						break;
					}
					AppUtil.showToast(this, "保存失败");
					break;
				}
				AppUtil.showToast(this, "保存失败");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (protocol == 3) {
				AppUtil.showToast(this, "保存失败");
			}
		}
	}
	
	public final void showProgress(){
		if(progressLayout != null){
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public final void hideProgress(){
		if(progressLayout != null){
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	// 重载finish方法
	@Override
	public void finish() {
		if(saved){
			setResult(RESULT_OK);
		}
		
		super.finish();
	}
	
	/* (non-Javadoc)
	 * @see com.zalsalin.melvivio.Activity.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_account_activity);
		
		progressLayout = (RelativeLayout)this.findViewById(R.id.loadingLayout);
		titleView = (ICNTitleView) findViewById(R.id.ICNTitle);
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

		// 添加监听
		accountEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);

		// 设置按钮
		titleView.getLeftButton().setOnClickListener(
				new PerfectAccountFinishClickListener(this));
	}

	/* (non-Javadoc)
	 * @see com.zalsalin.melvivio.Activity.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 初始化标题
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
