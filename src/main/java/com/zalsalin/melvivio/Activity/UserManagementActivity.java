/*
 * Lets the user manage another user: edit the remark shown for them, report them, and add or
 * remove them from the blacklist. onCreate reads the remark, uid, relation and isReport extras,
 * derives isBlacklisted from relation, and sets both buttons through updateReportButton and
 * updateBlacklistButton. Closing is split in two steps: the overridden finish() only sends the
 * remark request through HttpRequestTask with this screen's handler, and finishWithResult is what
 * hands the remark, report flag and relation back and calls super.finish(). The static parse
 * helpers turn the server's JSON replies into screen state or a Flag.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.friendcache.ActivityHelper;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManagementActivity extends Activity{
	private ICNTitleView titleView;
	private RelativeLayout progressLayout;
	private TextView remarkText;
	private TextView reportText;
	private LinearLayout reportLayout;
	private ImageView blacklistIcon;
	private LinearLayout blacklistLayout;
	private TextView blacklistText;
	
	private String remark;
	int userId;
	int relation;
	boolean isBlacklisted;
	boolean isReported;
	HttpRequestTask requestSender;
	ActivityHelper helper;
	/**
	 * Stays RESULT_CANCELED unless markResultOk runs; nothing in this class sets it back.
	 */
	int result = RESULT_CANCELED;
	
	Handler handler = new UserManagementMessageHandler(this);
	
	private View.OnClickListener titleClickListener = new UserManagementCloseListener(this);
	
	private View.OnClickListener reportClickListener = new UserManagementRequestListener(this);
	
	private View.OnClickListener blacklistAddListener = new UserManagementBlacklistListener(this);
	
	private View.OnClickListener blacklistRemoveListener = new UserManagementUnblockListener(this);
	
	/**
	 * Static and package-visible so the listener and handler objects can set the result with only
	 * a reference to this activity.
	 */
	static void markResultOk(UserManagementActivity activity)
	{
		activity.result = RESULT_OK;
	}
	
	/**
	 * Decodes the body as UTF-8, passes it through AppUtil.decodeResponse and reads the "result"
	 * field. Only a true result thanks the user, sets isReported and locks the report button. A
	 * false result changes nothing, a missing or null field is only logged, and encoding or JSON
	 * errors are printed and leave the state unchanged.
	 */
	static void parseReportResult(UserManagementActivity activity, byte[] body)
	{
		try {
			String json = AppUtil.decodeResponse(new String(body, "UTF-8"));
			Logger.log("UserManagementActivity", "json = " + json);
			JSONObject obj = new JSONObject(json);
			if(!obj.isNull("result"))
			{
				// With org.json, getBoolean accepts true/false or the strings "true"/"false"; any
				// other value throws, and the JSONException catch below handles it.
				if(obj.getBoolean("result"))
				{
					AppUtil.showToast(activity, "感谢您的举报，我们会尽快处理。");
					activity.isReported = true;
					activity.updateReportButton();
				}
			}
			else
			{
				Logger.log("UserManagementActivity", "Server have no Data!!!!!");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Relation 2 hides the button but keeps its space (INVISIBLE, not GONE). In every other case
	 * isBlacklisted picks the icon, colour, label and listener, so calling this again after
	 * isBlacklisted flips swaps the click action between remove and add.
	 */
	final void updateBlacklistButton()
	{
		if(relation != -1 && relation == 2)
		{
			blacklistLayout.setVisibility(View.INVISIBLE);
		}
		else if(isBlacklisted)
		{
			blacklistIcon.setBackgroundResource(R.drawable.add_blackerd);
			// ARGB colour literals: opaque grey for the remove state; the add state below uses
			// opaque pink.
			blacklistText.setTextColor(0xff919191);
			blacklistText.setText("解除黑名单");
			blacklistLayout.setOnClickListener(blacklistRemoveListener);
		}
		else
		{
			blacklistIcon.setBackgroundResource(R.drawable.add_blacked);
			blacklistText.setTextColor(0xffff5392);
			blacklistText.setText("加入黑名单");
			blacklistLayout.setOnClickListener(blacklistAddListener);
		}
	}
	
	
	/**
	 * Called again after a successful report. Setting a listener makes a view clickable, so
	 * setClickable(false) is what stops further taps once the report has been recorded.
	 */
	final void updateReportButton()
	{
		if(isReported)
		{
			reportLayout.setBackgroundResource(R.drawable.user_report_report);
			reportLayout.setClickable(false);
			reportText.setText("已举报");
		}
		else
		{
			reportLayout.setOnClickListener(reportClickListener);
		}
	}
	
	public final void showProgress()
	{
		if(progressLayout!=null)
			progressLayout.setVisibility(View.VISIBLE);
	}
	
	public final void hideProgress()
	{
		if(progressLayout!=null)
			progressLayout.setVisibility(View.INVISIBLE);
	}
	
	// Returns the edited data to the caller and closes the screen.
	public final void finishWithResult()
	{
		Intent intent = new Intent();
		// Takes the remark from the text view, not the remark field, so the caller gets what is
		// currently on screen.
		intent.putExtra("remark", remarkText.getText().toString());
		intent.putExtra("isReport", isReported);
		intent.putExtra("relation", relation);
		// With no markResultOk call, the caller receives RESULT_CANCELED even though the intent
		// still carries the data.
		setResult(result, intent);
		Logger.log("UserManagementActivity", "finish => result=" + result);
		super.finish();
	}
	
	/**
	 * Any close request, including the title's left button if its listener calls finish(), lands
	 * here. The screen stays open until finishWithResult runs.
	 */
	@Override
	public void finish()
	{
		requestSender = new HttpRequestTask(this, handler, 0, (byte) 0);
		String urlStr = ApiUrls.remarkUrl;
		// Sends the current text of the remark view, not the original extra, together with the
		// logged-in user's id (oid) and the viewed user's id (uid).
		urlStr += "?oid=" + AppConfig.userId
				+ "&uid=" + userId
				+ "&plaid=1016and&ver=343002"
				+ "&remark="+AppUtil.urlEncode(remarkText.getText().toString());
		
		requestSender.request(urlStr, 4, 1);
	}
	
	/**
	 * Appends the shared query to a base URL that must not already contain '?'. For example,
	 * "base" becomes "base?oid=<userId>&uid=<userId>&plaid=1016and&ver=343002".
	 */
	protected final String buildUrl(String what) {
		String ret = what;
		ret += "?oid=" + AppConfig.userId
				+ "&uid=" + userId
				+ "&plaid=1016and&ver=343002";
		return ret;
	}


	@Override
	public void onCreate(Bundle paramBundle) 
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.user_management);

		helper = new ActivityHelper(this);
		helper.init();

		remark = this.getIntent().getStringExtra("remark");
		// Defaults to -1 when the caller passes no uid, and that -1 is then sent as uid in every
		// URL.
		userId = this.getIntent().getIntExtra("uid", -1);
		// A missing relation gives -1: the blacklist button is shown in its "add" state, because
		// isBlacklisted is true only for relation 0.
		relation = this.getIntent().getIntExtra("relation", -1);
		
		Logger.log("UserManagementActivity", "relation = " + relation);
		
		//已经举报
		isReported = this.getIntent().getBooleanExtra("isReport", false);
		
		//是否黑名单
		isBlacklisted = relation == 0;
		
		this.titleView = (ICNTitleView) this.findViewById(R.id.title);
		this.progressLayout=(RelativeLayout) findViewById(R.id.progress_layout);
		this.remarkText = (TextView) this.findViewById(R.id.text_nicheng);		
		this.reportLayout = (LinearLayout) this.findViewById(R.id.report_btn);
		this.reportText = (TextView) this.findViewById(R.id.tv_report_user);
		this.blacklistIcon = (ImageView) this.findViewById(R.id.blacklist_icon);
		this.blacklistText = (TextView) this.findViewById(R.id.tv_blacklist_text);
		this.blacklistLayout = (LinearLayout) this.findViewById(R.id.blacklist_btn);
		
		this.titleView.setLeftClickListener(titleClickListener);

		// A null remark extra shows an empty field instead of the text "null".
		remarkText.setText((null != remark) ? remark : "");
		
		// Both button updates must run after the findViewById calls above, because they
		// dereference those views.
		updateReportButton();
		
		updateBlacklistButton();
		
		PointStatistics.getInstance().recordEventWithPageFlag("3542", this, true);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//刷新背景
		switch (AppConfig.backgroundStyle) {
		case 0:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_1), 2);
			// The themed background is applied only while the user is not reported, so the
			// reported background set by updateReportButton is not overwritten on resume.
			if(!isReported){
				reportLayout.setBackgroundResource(R.drawable.report_item_bg_1);
			}
			break;
		case 1:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_2), 2);
			if(!isReported){
				reportLayout.setBackgroundResource(R.drawable.report_item_bg_2);
			}
			break;
		case 2:
			this.titleView.applyTheme(this.getResources().getColor(
					R.color.home_default_title_bg_3), 2);
			if(!isReported){
				reportLayout.setBackgroundResource(R.drawable.report_item_bg_3);
			}
			break;
		// Any other style value leaves the title and report button as they are.
		default:
			break;
		}
	}
	
	
	/**
	 * Builds a Flag from a blacklist reply. For example, a body {"result":"true","msg":"ok"} with
	 * succMsg "Done:" gives enabled=true and message="Done:ok". A decoded body of two characters
	 * or fewer, such as "{}", skips parsing and returns the Flag untouched. Any exception is
	 * printed and the partly filled Flag is still returned.
	 */
	static Flag parseBlacklistResult(byte[] body, String succMsg)
	{
		Flag f = new Flag();
   	
    	try {
			String jsonbutton = new String(body, "UTF-8");
			jsonbutton = AppUtil.decodeResponse(jsonbutton);
			Logger.log("lybconnect", "button json = " + jsonbutton);
			if(jsonbutton.length() > 2) {
				JSONObject btObj = new JSONObject(jsonbutton);
				// getString throws when "result" is absent, which jumps to the catch before "msg"
				// is read.
				String ret = btObj.getString("result");
				if(ret != null)
				{
					// Boolean.parseBoolean is true only for "true" in any letter case; any other
					// text gives false.
					f.enabled = Boolean.parseBoolean(ret);
				}
				
				if(!btObj.isNull("msg"))
				{
					String msg = btObj.getString("msg");
					if(msg != null)
					{
						f.message = succMsg + msg;
					}
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
    	
    	return f;
		
	}
}
