/*
 * Sends user feedback: an optional contact number and a message go out through an HttpRequestTask
 * whose replies arrive at `responseHandler`. The static helpers take the activity as a parameter,
 * so other classes holding it can call them. On a successful reply the screen is rebuilt by
 * inflating the layout again and rerunning `initViews`. `initViews` is the single place that binds
 * view fields and attaches listeners and watchers, so it must run after every `setContentView`.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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

public class FeedbackActivity extends Activity{

	ICNTitleView titleView;
	EditText contactEdit;
	EditText messageEdit;
	TextView counterText;
	LinearLayout submitButton;
	private RelativeLayout loadingLayout;
	HttpRequestTask requester;
	private LinearLayout contactLayout;
	LinearLayout contentLayout;
	int maxLength;
	
	private View.OnClickListener titleClickListener = new FeedbackCloseListener(this);
	
	private View.OnClickListener unusedClickListener = new FeedbackSubmitListener(this);
	
	private View.OnClickListener submitClickListener = new FeedbackClearTextListener(this);
	
	View.OnClickListener backClickListener = new FeedbackSendClickListener(this);
	
	Handler responseHandler = new FeedbackHandler(this);
	
	/**
	 * A new requester is created on every call, even when validation then stops the send.
	 */
	static void sendFeedback(FeedbackActivity activity){
		activity.requester = new HttpRequestTask(activity, activity.responseHandler, 0);
		String contact = activity.contactEdit.getText().toString().trim();
		// the contact field is optional, but if filled it must be an 11-digit phone number
		if(contact.length() != 0 && contact.length() != 11){
			AppUtil.showToast(activity, "\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
		}else{
			String message = activity.messageEdit.getText().toString().trim();
			// An empty or blank message sends nothing and shows no message.
			if(message.length() > 0){
				HttpRequestTask requester = activity.requester;
				String url = ApiUrls.feedbackUrl;
				int oid = AppConfig.userId;
				// In GET mode the user id, contact and message are appended as query parameters,
				// e.g. contact "" and message "hi" give feedbackUrl?oid=<userId>&contact=&msg=hi.
				// In POST mode the bare URL is passed on.
				if(!ApiUrls.isPostMode()){
					url = url + "?oid=" + oid + "&contact=" + AppUtil.urlEncode(contact)
							+ "&msg=" + AppUtil.urlEncode(message);
				}
				requester.request(url, 0, 0);
			}
		}
	}
	
	/**
	 * Only replies whose content type is exactly "text/json" are handled; any other type is
	 * ignored. The body is read as UTF-8 and passed through AppUtil.decodeResponse before JSON
	 * parsing.
	 */
	static void handleResponse(FeedbackActivity activity, byte[] data, String contentType){
		try {
			if("text/json".equals(contentType)){
				String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
				JSONObject object = new JSONObject(json);
				String result = object.getString("result");
				if(result != null){
					// The comparison ignores case, so "TRUE" also counts as success.
					if(result.equalsIgnoreCase("true")){
						activity.messageEdit.setText("");
						AppUtil.showToast(activity, "\u611f\u8c22\u60a8\u7684\u5b9d\u8d35\u5efa\u8bae");
						// Inflating the layout again replaces every view, so initViews must run
						// again to rebind the fields and listeners. The theme is reapplied here
						// because onResume does not run for this change.
						activity.setContentView(R.layout.feedback);
						activity.initViews();
						switch (AppConfig.backgroundStyle) {
						case 0:
							activity.titleView.applyTheme(activity.getResources().getColor(R.color.ICNAreaBlue), 2);
							break;
						case 1:
							activity.titleView.applyTheme(activity.getResources().getColor(R.color.ICNAreaGreen), 2);
							break;
						case 2:
							activity.titleView.applyTheme(activity.getResources().getColor(R.color.ICNAreaGray), 2);
							break;

						default:
							break;
						}
					}else{
						// If "msg" is missing, getString throws and a generic failure toast is
						// shown. Otherwise the server's msg is appended to the same text.
						String msg = null;
						try {
							msg = object.getString("msg");
						} catch (Exception e) {
							AppUtil.showToast(activity, "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
						}
						if(msg != null){
							AppUtil.showToast(activity, "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\n" + msg);
						}
					}
				}
			}
		} catch (Exception e) {
			// a malformed response is ignored
		}
	}
	
	/**
	 * Each call resets maxLength to 140 and attaches new watchers and listeners to the views that
	 * are current at that moment.
	 */
	final void initViews(){
		// Keeps the keyboard open and resizes the window so the fields stay visible above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		maxLength = 140;
		titleView = (ICNTitleView)findViewById(R.id.title_view);
		contactEdit = (EditText)findViewById(R.id.feedback_contact_edit);
		messageEdit = (EditText)findViewById(R.id.feedback_message_edit);
		counterText = (TextView)findViewById(R.id.counter_text);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		submitButton = (LinearLayout)findViewById(R.id.feedback_submit_button);
		contactLayout = (LinearLayout)findViewById(R.id.contact_layout);
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		titleView.setLeftClickListener(titleClickListener);
		submitButton.setOnClickListener(submitClickListener);
		contactEdit.addTextChangedListener(new FeedbackCounterVisibilityWatcher(this));
		messageEdit.addTextChangedListener(new FeedbackTextLimitWatcher(this));
		ScrollView scrollView = (ScrollView)findViewById(R.id.feedback_scroll_view);
		scrollView.setOnTouchListener(new FeedbackTouchListener(this));
	}
	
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initViews();
		// AppConfig.defaultToken must not be null; when it is non-empty it prefills the contact
		// field.
		if(!AppConfig.defaultToken.equals("")){
			contactEdit.setText(AppConfig.defaultToken);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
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
	}
}
