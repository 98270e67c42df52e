package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.LoggingHandlerThread;
import com.zalsalin.melvivio.util.NativeUtil;
import com.zalsalin.melvivio.util.PageIdRegistry;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.statistics.ZalsalinClickAgent;
import com.melvivio.plug.im.IMService;

import org.json.JSONObject;

public class PersonSettingActivity_A extends Activity {
	String photoPath = null; // 相片路径
	String pendingPath = null;
	String cachePath = null;
	private Handler workerHandler;
	private LoggingHandlerThread workerThread;	
	String oldNickname;
	
	private RelativeLayout progressLayout;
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
	
	// 将消息转发给主线程的Handler
	void forwardMessage(Message message, int arg1){
		Message forward = new Message();
		forward.what = 10;
		forward.arg1 = arg1;
		forward.obj = message.obj;
		handler.sendMessage(forward);
	}
	
	// 处理服务器返回的数据
	void handleResponse(byte[] data, int protocol){
		try {
			String json = AppUtil.decodeResponse(new String(data, "UTF-8"));
			Logger.log("json = " + json);
			JSONObject object = new JSONObject(json);
			String result = object.getString("result");
			if (protocol == 101) {
				if (result != null) {
					if (result.equalsIgnoreCase("true")) {
						AppUtil.saveLoginState(this, false);
						AppConfig.accountChanged = true;
						AppConfig.userInfoChanged = true;
						AppConfig.userState = 0;
						AppConfig.loginAccount = "";
						AppUtil.saveLoginAccount(this, AppConfig.loginAccount);
						// The overridden finish() uploads the profile under the userId still in effect,
						// before the oid below replaces it.
						finish();
						try {
							String oid = object.getString("oid");
							if (oid != null) {
								AppConfig.userId = Integer.parseInt(oid);
								AppUtil.saveUserId(this, AppConfig.userId);
								String firstUrl = ApiUrls.nativeParamUrl + "?userId=" + AppConfig.userId
										+ "&deviceId=" + AppUtil.getImei(this);
								String secondUrl = ApiUrls.nativeExtraParamUrl + "?userId=" + AppConfig.userId
										+ "&deviceId=" + AppUtil.getImei(this);
								NativeUtil.getInstance().addParam(firstUrl, secondUrl);
							}
						} catch (Exception e) {}
						AppUtil.showToast(this, "退出成功！");
						ZalsalinClickAgent.setUserid(this, String.valueOf(AppConfig.userId));
						AppUtil.setImEnabled(this, false);
						stopService(new Intent(this, IMService.class));
						sendBroadcast(new Intent("com.zalsalin.broadcast.logout"));
						AppUtil.setImEnabled(this, true);
						startService(new Intent(this, IMService.class));
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(this, MainNavigationActivityA.class);
						startActivity(intent);
					} else {
						AppUtil.showToast(this, "退出失败，爱你就应给你自由，在退一次");
					}
				}
			} else if (protocol == 1133 && result.equalsIgnoreCase("false") && oldNickname != null
					&& oldNickname.length() > 0) {
				// 昵称修改失败，恢复原昵称
				AppConfig.userName = oldNickname;
				AppUtil.saveUserName(this, AppConfig.userName);
				nicknameText.setText(AppConfig.userName);
				AppUtil.showToast(this, "昵称已存在，修改失败！");
			}
		} catch (Exception e) {}
	}
	
	// 重载finish方法
	@Override
	public void finish() {
		// 提交保存内容
		int id = AppConfig.userId;
		String name = AppUtil.getUserName(this);
		String sax = (AppUtil.getGender(this) == 0) ? "男" : "女";
		String area = AppUtil.getArea(this);
		HttpRequestTask t = new HttpRequestTask(this, new Handler(), false);
		String url = ApiUrls.saveUserInfoUrl;
		if(!ApiUrls.isPostMode()){
			url += "?oid=" + id + "&name=" + AppUtil.urlEncode(name) + 
					   "&gender=" + AppUtil.urlEncode(sax) +
					   "&area=" + AppUtil.urlEncode(area);
		}
		t.request(url, 0, 0);
		
		super.finish();
	}
	
	Handler handler = new PersonSettingHandler(this);
	
	// 绑定布局元素
	ICNTitleView titleView;
	private RelativeLayout avatarLayout;
					ImageView avatarBadge;
	private RelativeLayout nicknameLayout;
					TextView nicknameText;
	private RelativeLayout genderLayout;
					private TextView genderText;
	private RelativeLayout locationLayout;
					private TextView locationText;
	private RelativeLayout addressLayout;
	private RelativeLayout logoutLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout passwordLayout;
	LinearLayout themeLayout;
	private ImageView avatarImage;
	
	public final String buildProfileUrl(String url){
		if(!ApiUrls.isPostMode()){
			url += "?oid=" + AppConfig.userId + "&pc=0&fid=" + ApiUrls.fid + "&os_version=" + AppUtil.urlEncode(AppUtil.getOsVersion())
					+ "&network_type=" + AppUtil.getNetworkType(this) + "&plaid=1016and" + "&dpi=" + ApiUrls.getDpi() 
					+ "&imsi=" + AppUtil.getImsi(this) + "&imei=" + AppUtil.getImei(this) + "&sim=" +
					AppUtil.getSimInfo(this) + "&reletm=20140609" + "&pla=" + AppUtil.urlEncode(AppUtil.getPlatform()) + "&ver=343002"
					+ "&deviceid=" + AppUtil.getImei(this);
		}
		return url;
	}
	
	// 标题栏点击监听器
	private View.OnClickListener titleClickListener = new PersonSettingFinishClickListener(this);
	// 头像点击监听器
	private View.OnClickListener avatarClickListener = new PersonSettingMenuClickListener(this);
	// Nickname点击监听器()
	private View.OnClickListener nicknameClickListener = new NicknameClickListener(this);
	// Gender点击监听器
	private View.OnClickListener genderClickListener = new SexClickListener(this);
	// 住所点击监听器
	private View.OnClickListener locationClickListener = new AreaClickListener(this);
	// 地址点击监听器
	private View.OnClickListener addressClickListener = new PersonSettingToMoreListener(this);
	// 退出登录点击监听器
	private View.OnClickListener logoutClickListener = new LogoutDialogClickListener(this);
	// 用户页点击监听器
	private View.OnClickListener settingsClickListener = new PersonSettingUserPageListener(this);
	// 主题点击监听器
	private View.OnClickListener themeClickListener = new PersonSettingThemeResetListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 900: // 接收拍照请求
				Logger.log("photoPath = " + photoPath);
				if (photoPath != null) {
					handler.sendEmptyMessage(300);
				}
				break;
			case 901: // 接收相册请求
				if (data != null) {
					Uri uri = data.getData();
					String[] proj = {MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null,
							null, null);
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndex(proj[0]);
								if (columnIndex >= 0) {
									photoPath = cursor.getString(columnIndex);
								}
							}
							Logger.log("photoPath = " + photoPath);
						} finally {
							cursor.close();
						}
					}
				}
				if (photoPath != null) {
					handler.sendEmptyMessage(300);
				}
				break;
			case 103:			// (个人设置)住所页面点击处理
				Bundle bundle = data.getExtras();
				String info = bundle.getString("cityName");
				
				if (!info.equals("")) {
					AppUtil.saveArea(this, info);
				}
				break;
			case 102:			// (个人设置)性别页面点击处理
				
				AppConfig.lastState = data.getExtras().getInt("sex");
				AppUtil.saveGender(this, AppConfig.lastState);
				break;
			
			case 101: // (个人设置)昵称页面点击处理
				
				oldNickname = AppConfig.userName;
				String value = data.getStringExtra("result");
				
				if(value != null && value.length() > 0){
					AppConfig.userName = value;
					AppUtil.saveUserName(this, AppConfig.userName);
					
					// 提交保存内容
					String url = ApiUrls.changeNicknameUrl + "?name=" + AppUtil.urlEncode(value);
					HttpRequestTask t = new HttpRequestTask(this, handler, true);
					t.request(url,
						4, 1133);
				}
				break;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zalsalin.melvivio.Activity.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_setting_a);
		
		// 初始化控件对象
		titleView = (ICNTitleView) findViewById(R.id.person_setting_title);
		avatarLayout = (RelativeLayout) findViewById(R.id.person_setting_background_layout);
		avatarBadge = (ImageView)findViewById(R.id.avatar_badge);
		nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
		nicknameText = (TextView) findViewById(R.id.nickname_text);
		genderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
		genderText = (TextView) findViewById(R.id.gender_text);
		locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
		locationText = (TextView) findViewById(R.id.location_text);
		addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		logoutLayout = (RelativeLayout) findViewById(R.id.logout_layout);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		passwordLayout = (RelativeLayout) findViewById(R.id.password_layout);
		themeLayout = (LinearLayout) findViewById(R.id.theme_layout);
		progressLayout = (RelativeLayout)this.findViewById(R.id.loadingLayout);

		// 设置点击侦听
		titleView.setLeftClickListener(titleClickListener);
		avatarLayout.setOnClickListener(avatarClickListener);
		nicknameLayout.setOnClickListener(nicknameClickListener);
		genderLayout.setOnClickListener(genderClickListener);
		locationLayout.setOnClickListener(locationClickListener);
		addressLayout.setOnClickListener(addressClickListener);
		logoutLayout.setOnClickListener(logoutClickListener);
		themeLayout.setOnClickListener(themeClickListener);
		
		avatarImage = (ImageView) findViewById(R.id.fragment_self_user_info_bg);
		avatarImage.setOnClickListener(settingsClickListener);
		
		workerThread = new LoggingHandlerThread("UserCenterActivity");
		workerThread.start();
		workerHandler = new PersonSettingRelayHandler(this, workerThread.getLooper(), workerThread);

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
			themeLayout.setBackgroundResource(R.drawable.orange_bg_small);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.maincolor_green), 2);
			themeLayout.setBackgroundResource(R.drawable.green_bg_small);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.maincolor_purple), 2);
			themeLayout.setBackgroundResource(R.drawable.purple_bg_small);
			break;
		}
		
		if ((AppConfig.userId == -1)||(AppConfig.userState != 1)) {
			super.finish();
		} else {
			// 设置昵称
			AppConfig.userName = AppUtil.getUserName(this);
			AppConfig.lastState = AppUtil.getGender(this);
			
			nicknameText.setText(AppConfig.userName);
			
			// 设置性别
			if (AppConfig.lastState != -1) {
				genderText.setText((AppConfig.lastState==0)?"男":"女");
			}
			
			// 获取住址
			String area;
			if (AppUtil.getArea(this) == null) {
				area = "";
				} else {
				area = AppUtil.getArea(this);
				}
				
				if ((area != null) && !area.equals("")) {
					area = (area.split(" "))[1];
				}
				
				locationText.setText(area);

			avatarImage.setBackgroundColor(getResources().getColor(R.color.maincolor_orange));
			
			Logger.log("TouXiang", "url = "+ApiUrls.avatarUrl + AppConfig.userId + ".jpg");
			HttpRequestTask t = new HttpRequestTask(this, workerHandler, PageIdRegistry.getInstance().findPageIdByName("CropActivity"));
			t.request(ApiUrls.avatarUrl + AppConfig.userId + ".jpg", 1, 0);
		}
	}

	@Override
	protected void onDestroy() {
		if (workerThread != null && workerThread.getLooper() != null) {
			workerThread.getLooper().quit();
		}
		super.onDestroy();
	}
}
