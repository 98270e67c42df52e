/*
 * Settings screen: each row is wired to a listener object built with this activity, and the switch
 * reflects whether notifications are enabled. On every resume it shows a progress layout and
 * starts a version check. requestVersionInfo packs the request as JSON and runs it on
 * SystemSettingUploadThread. handleUpdateResponse turns a response body into handler messages, and
 * showUpdateDialog builds the update prompt from the values those messages carry. The isModify
 * flag picks between the path that sends full update details and the path that sends only a yes/no
 * flag.
 */
package com.zalsalin.melvivio.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.view.NotifyResultCallback;
import com.zalsalin.melvivio.view.SlipButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SystemSettingActivity extends Activity {
	private ICNTitleView titleView;
	private RelativeLayout cacheLayout;
	private SlipButton slipButton;
	private LinearLayout updateButtonLayout;
	LinearLayout layoutE;
	private RelativeLayout feedbackLayout;

	private RelativeLayout progressLayout;

	/**
	 * Read from the notification setting in onCreate and pushed into the slip button.
	 */
	private boolean autoUpdate = false;

	/*（标题）返回按钮监听器*/
	private android.view.View.OnClickListener titleBackListener = new SystemSettingFinishClick(this);
	/*缓存栏按钮监听器*/
	private android.view.View.OnClickListener cacheClickListener = new SystemSettingClearCacheClick(this);
	/*滑块监听器*/
	private NotifyResultCallback slipListener = new SystemSettingSwitchListener(this);
	/*自动更新栏按钮监听器*/
	private android.view.View.OnClickListener updateClickListener = new SystemSettingCheckUpdateClick(this);
	View.OnClickListener backListener = new SystemSettingCheckUpdateClick(this);
	/*意见反馈栏按钮监听器*/
	private android.view.View.OnClickListener feedbackListener = new SystemSettingFeedbackClick(this);
	private android.view.View.OnClickListener aboutListener = new SystemSettingAboutClick(this);
	private android.view.View.OnClickListener logoutListener = new SystemSettingBlackListClick(this);

	private final int updateCheckCode = 112255; 

	/*更新检测消息*/
	Handler handler = new SystemSettingHandler(this);

	/**
	 * With force the negative button reads as exit rather than cancel; both it and the cancel
	 * listener receive force, so dismissing a mandatory update can be handled differently.
	 */
	static void showUpdateDialog(SystemSettingActivity activity, String msg, boolean force, String url, int fileSize, String versionNumber) {
		new AlertDialog.Builder(activity).setTitle("软件更新")
				.setMessage("更新内容:\n" + msg)
				.setPositiveButton("更新", new SystemSettingUpdateDialogClick(activity, url, fileSize, versionNumber))
				.setNegativeButton(force ? "退出" : "取消", new SystemSettingLogoutDialogClick(activity, force))
				.setOnCancelListener(new SystemSettingLogoutCancelListener(activity, force)).show();
	}

	/**
	 * Message codes sent: 112233 with update details when an update exists and isModify is true;
	 * 112277 with arg1 1 when one exists and isModify is false; 112244 when none exists and
	 * isModify is true; 112277 with arg1 0 otherwise.
	 */
	static void handleUpdateResponse(SystemSettingActivity activity, byte[] data, boolean isModify) {
		try {
			// The body is read as UTF-8 and passed through decodeResponse before JSON parsing.
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("json = " + json);
			JSONObject object = new JSONObject(json);
			int type = object.getInt("type");
			// Any positive type means an update is available; type 1 additionally marks it
			// mandatory.
			if (type > 0) {
				if (isModify) {
					// type 为 1 时强制更新
					boolean force = type == 1;
					String description = object.getString("description");
					String path = object.getString("path");
					int fileSize = object.getInt("filesize");
					String versionNumber = object.getString("versionnumber");
					// The bundle keys must match what the handler reads back when it builds the
					// dialog.
					Message message = new Message();
					message.what = 112233;
					Bundle bundle = new Bundle();
					bundle.putBoolean("force", force);
					bundle.putString("msg", description);
					bundle.putString("url", path);
					bundle.putInt("filesize", fileSize);
					bundle.putString("versionnumber", versionNumber);
					message.setData(bundle);
					activity.handler.sendMessage(message);
				} else {
					// Without isModify only a flag is sent: arg1 1 means an update exists, 0 means
					// none.
					Message message = Message.obtain();
					message.what = 112277;
					message.arg1 = 1;
					activity.handler.sendMessage(message);
				}
			} else if (isModify) {
				activity.handler.sendEmptyMessage(112244);
			} else {
				Message message = Message.obtain();
				message.what = 112277;
				message.arg1 = 0;
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			// A read error, malformed JSON or a missing key ends here, and no message is sent for
			// that response.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_page_layout);
		titleView = (ICNTitleView)findViewById(R.id.setting_title);
		cacheLayout = (RelativeLayout)findViewById(R.id.cache_layout);
		slipButton = (SlipButton)findViewById(R.id.activiting_push_button);
		updateButtonLayout = (LinearLayout)findViewById(R.id.version_update_layout);
		layoutE = (LinearLayout)findViewById(R.id.layout_e);
		feedbackLayout = (RelativeLayout)findViewById(R.id.setting_feedback_layout);
		progressLayout = (RelativeLayout)findViewById(R.id.loading_layout);
		titleView.setLeftClickListener(titleBackListener);
		cacheLayout.setOnClickListener(cacheClickListener);
		slipButton.setListener(slipListener);
		updateButtonLayout.setOnClickListener(updateClickListener);
		feedbackLayout.setOnClickListener(feedbackListener);
		findViewById(R.id.setting_about_layout).setOnClickListener(aboutListener);
		findViewById(R.id.setting_blacklist_layout).setOnClickListener(logoutListener);
		// The switch mirrors the current notification setting rather than any stored copy.
		autoUpdate = AppUtil.isNotifyEnabled(this);
		slipButton.setChecked(autoUpdate);

		PointStatistics.getInstance().recordEventPage("3606", this, true);
	}

	@Override
	protected void onResume() {
		// Each resume shows the progress layout and requests version info with isModify false, so
		// a check started here ends only in a 112277 message.
		super.onResume();
		switch(AppConfig.backgroundStyle){
		case 0:
			titleView.applyTheme(this.getResources().getColor(R.color.blue_theme_color), 2);
			updateButtonLayout.setBackgroundResource(R.drawable.setting_item_button_blue);
			break;
		case 1:
			titleView.applyTheme(this.getResources().getColor(R.color.green_theme_color), 2);
			updateButtonLayout.setBackgroundResource(R.drawable.setting_item_button_green);
			break;
		case 2:
			titleView.applyTheme(this.getResources().getColor(R.color.pink_theme_color), 2);
			updateButtonLayout.setBackgroundResource(R.drawable.setting_item_button_pink);
			break;
		}

		//请求更新信息
		showProgress();
		//update
		requestVersionInfo(ApiUrls.host("http://updates.example:8091/download/api/versionJson.do"), "3_4_3002", AppUtil.getImei(this), ApiUrls.channelCode, false);
	}

	/** 显示加载进度 */
	public final void showProgress() {
		// Null-guarded because findViewById returns null when the layout lacks loading_layout.
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 隐藏加载进度 */
	public final void hideProgress() {
		if (progressLayout != null) {
			// INVISIBLE keeps the layout's space, so the rows below do not shift.
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}

	public final void requestVersionInfo(String url, String ver,String imei, String channelCode, boolean isModify) {
		// 请求参数
		JSONObject requestObj = new JSONObject();
		// If a put fails, the error is printed and the partly filled object is still sent.
		try{
			requestObj.put("version", ver);
			requestObj.put("system", "101");
			requestObj.put("productcode", "8");
			requestObj.put("imei", imei);
			requestObj.put("channelcode", channelCode);

		}catch(Exception e){
			e.printStackTrace();
		}

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The whole JSON request travels as one form field named "requestapp".
		nameValuePairs.add(new BasicNameValuePair("requestapp", requestObj
				.toString()));

		// The request runs off the UI thread, and isModify is passed through to decide which
		// result messages come back.
		SystemSettingUploadThread 	upload = new SystemSettingUploadThread(this,url,
				nameValuePairs, isModify);
		upload.start();
	}
}
