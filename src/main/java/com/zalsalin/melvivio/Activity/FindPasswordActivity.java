/*
 * Requests a lost password, by phone number or by email, depending on the "type" extra given at
 * launch. Type 1 limits input to 11 characters, attaches the phone-length watcher and a custom key
 * listener, and shows the hint. Type 2 attaches the `emailWatcher` field and hides the hint.
 * Replies go through `responseHandler` to `handleResponse`: success shows a toast and closes the
 * screen, and any failure shows a toast. `finish` hides the keyboard, and `onResume` reapplies the
 * theme and clears `pending`.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.view.ICNTitleView;

import org.json.JSONObject;

public class FindPasswordActivity extends Activity {
	
	private ICNTitleView titleView;
	EditText inputEdit;
	ImageView clearButton;
	LinearLayout sendButton;
	private RelativeLayout loadingLayout;
	HttpRequestTask requester;
	HttpRequestTask verifyRequester;
	/**
	 * The field named emailWatcher holds a FindPasswordPhoneWatcher; it is the watcher attached in
	 * type 2 mode.
	 */
	private TextWatcher emailWatcher = new FindPasswordPhoneWatcher(this);
	private TextWatcher phoneWatcher = new FindPasswordPhoneLengthWatcher(this);
	int type;
	boolean pending;
	private TextView submitText;
	private TextView hintText;
	
	View.OnClickListener clickListener = new FindPasswordEmailSubmitListener(this);
	View.OnClickListener secondClickListener = new FindPasswordPhoneSubmitListener(this);
	
	/**
	 * In GET mode params is URL-encoded and appended as "em", giving baseUrl?em=<encoded params>.
	 * In POST mode baseUrl comes back unchanged and params is not used here.
	 */
	public static String buildUrl(String baseUrl, String params) {						
		if (!ApiUrls.isPostMode()) {
			return baseUrl + "?em=" + AppUtil.urlEncode(params);
		} else {
			return baseUrl;
		}
	}
	
	static void handleResponse(FindPasswordActivity activity, byte[] data, String contentType) {
		try {
			if ("text/json".equals(contentType)) {
				String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
				JSONObject object = new JSONObject(json);
				String result = object.getString("result");
				if (result != null) {
					if (result.equalsIgnoreCase("true")) {
						AppUtil.showToast(activity,
								"\u5bc6\u7801\u5df2\u53d1\u9001\u81f3\u60a8\u7684\u6ce8\u518c\u90ae\u7bb1\uff0c\u8bf7\u59a5\u5584\u4fdd\u5b58\uff01");
						activity.finish();
					} else {
						// Both the missing-"msg" path and the present-"msg" path show the same
						// fixed toast; the server's msg text is never displayed.
						String msg = null;
						try {
							msg = object.getString("msg");
						} catch (Exception e) {
							AppUtil.showToast(activity,
									"\u8f93\u5165\u7684\u90ae\u7bb1\u5730\u5740\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002");
						}
						if (msg != null) {
							AppUtil.showToast(activity,
									"\u8f93\u5165\u7684\u90ae\u7bb1\u5730\u5740\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002");
						}
					}
				}
			}
		} catch (Exception e) {
			// a malformed response is reported to the user
			AppUtil.showToast(activity, "服务器返回数据异常，请稍后重试。");
		}
	}
	
	Handler responseHandler = new FindPasswordHandler(this);
	
	public final void showLoading(){
		if(loadingLayout != null){
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public final void hideLoading(){
		if(loadingLayout != null){
			loadingLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void finish(){
		// Hides the keyboard before closing, because onCreate forces it to stay visible. This
		// relies on inputEdit having been bound in onCreate.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		inputEdit = (EditText)findViewById(R.id.find_password_input_edit);
		clearButton = (ImageView)findViewById(R.id.find_password_clear_button);
		sendButton = (LinearLayout)findViewById(R.id.find_password_send_button);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		titleView = (ICNTitleView)findViewById(R.id.find_password_title_view);
		submitText = (TextView)findViewById(R.id.find_password_submit_text);
		hintText = (TextView)findViewById(R.id.find_hint_text);
		// A missing extra yields -1, which matches neither branch below, so no watcher, hint or
		// filter is set.
		type = getIntent().getIntExtra("type", -1);
		clearButton.setOnClickListener(new FindPasswordClearListener(this));
		titleView.setLeftClickListener(new FindPasswordCloseListener(this));
		ScrollView scrollView = (ScrollView)findViewById(R.id.refresh_scroll);
		scrollView.setOnTouchListener(new FindPasswordTouchListener(this));
		if(type == 1){
			inputEdit.setHint("请输入手机号码");
			inputEdit.addTextChangedListener(phoneWatcher);
			// Typing or pasting is capped at 11 characters, matching the length of a phone number.
			inputEdit.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(11),
			});
			// Moves the cursor to the end of any text already in the field.
			inputEdit.setSelection(inputEdit.length());
			inputEdit.setKeyListener(new FindPasswordKeyListener(this));
			submitText.setText("下一步");
			hintText.setVisibility(View.VISIBLE);
		}else if(type == 2){
			inputEdit.setHint("请输入注册邮箱");
			inputEdit.addTextChangedListener(emailWatcher);
			submitText.setText("获取密码");
			hintText.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.ICNAreaBlue), 2);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.ICNAreaGreen), 2);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.ICNAreaGray), 2);
			break;

		default:
			break;
		}
		// pending is cleared each time the screen returns to the foreground.
		pending = false;
	}
}
