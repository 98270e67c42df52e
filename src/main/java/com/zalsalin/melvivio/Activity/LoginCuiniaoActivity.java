/*
 * Runs the account login screen: it binds the form fields and buttons to listener objects,
 * prepares the QQ SDK session, and turns a server login reply into app-wide state. buildLoginUrl
 * builds the GET login URL. handleLoginResponse parses the reply, copies the profile into
 * AppConfig's static fields, saves it through AppUtil, restarts the IM service and closes the
 * screen. onActivityResult closes the screen when a sub-screen started with request code 9000 or
 * 9001 reports success.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.qqlogin.QqSession;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.NativeUtil;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.melvivio.plug.im.IMService;
import com.melvivio.plug.im.ImManager;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCuiniaoActivity extends android.app.Activity {
	
	private RelativeLayout progressLayout;
	
	private ScrollView scrollView;
	
	private ICNTitleView titleView;
	
	EditText accountEdit;
	EditText passwordEdit;
	ImageView clearAccountIcon;  //清除account的EditText的值
	ImageView clearPasswordIcon; //清除password的EditText的值
	
	TextView loginButton;
	LinearLayout thirdPartyLayout;
	private TextView registerButton;
	private ImageView qqLoginIcon;
	private ImageView weiboLoginIcon;
	
	/**
	 * Read from the "isFromProduct" intent extra, false when absent.
	 */
	boolean fromProduct;
	public View.OnFocusChangeListener focusListener = new LoginFocusListener(this);

	private TextWatcher textWatcher = new LoginFormTextWatcher(this);
	
	Handler loginHandler = new LoginCuiniaoHandler(this);
	
	View.OnClickListener loginClickListener = new LoginWebViewClickListener(this);
	
	View.OnClickListener thirdPartyClickListener = new MenuClickListener(this);
	
	private View.OnClickListener registerClickListener = new LoginRegisterClickListener(this);
	
	private View.OnClickListener qqClickListener = new QqLoginClickListener(this);
	
	private View.OnClickListener weiboClickListener = new WeiboLoginClickListener(this);

	/**
	 * Only RESULT_OK replies are examined, and success is signalled by an intent action of "true".
	 * Comparing from the literal side makes a null action count as failure. Code 9000 logs both
	 * outcomes, 9001 only success.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 9000:
				if("true".equals(data.getAction())){
					Logger.log("login ok");
					finish();
				}else{
					Logger.log("login false");
				}
				break;
			case 9001:
				if("true".equals(data.getAction())){
					Logger.log("regedit ok");
					finish();
				}
				break;
			default:break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromProduct =this.getIntent().getBooleanExtra("isFromProduct", false);
		setContentView(R.layout.activity_login_full);
		
		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		scrollView = (ScrollView) findViewById(R.id.sv_login);
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		passwordEdit = (EditText) findViewById(R.id.et_login_password);
		clearAccountIcon = (ImageView) findViewById(R.id.iv_icon_account_clear);
		clearPasswordIcon = (ImageView) findViewById(R.id.iv_icon_password_clear);
		loginButton = (TextView) findViewById(R.id.btn_login);
		thirdPartyLayout = (LinearLayout) findViewById(R.id.ll_login_tools);
		registerButton = (TextView) findViewById(R.id.btn_register);
		qqLoginIcon = (ImageView) findViewById(R.id.iv_tools_login_qq);
		weiboLoginIcon = (ImageView) findViewById(R.id.iv_tools_login_weibo);
		
		loginButton.setOnClickListener(loginClickListener);
		registerButton.setOnClickListener(registerClickListener);
		accountEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
		qqLoginIcon.setOnClickListener(qqClickListener);
		weiboLoginIcon.setOnClickListener(weiboClickListener);
		// The forgot-password text is the only view given thirdPartyClickListener here.
		findViewById(R.id.tv_login_forget).setOnClickListener(thirdPartyClickListener);
		
		clearAccountIcon.setOnClickListener(new ClearInputClickListener(this));
		clearPasswordIcon.setOnClickListener(new LoginClearPasswordListener(this));
		
		titleView = (ICNTitleView) findViewById(R.id.title_view);
		titleView.setLeftClickListener(new LoginCloseListener(this));
		
        //qq登陆初始化
        QqSession.qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A backgroundStyle outside 0 to 2 leaves the title's theme as it was.
		switch(AppConfig.backgroundStyle){
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.one), 2);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.two), 2);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.three), 2);
			break;
		default:
			break;
		}
	}

	/**
	 * In post mode the URL is returned unchanged; otherwise every login parameter is appended as a
	 * query string. The password goes through AppConfig.swapCharPairs before URL encoding. The
	 * IMEI is sent both as imei and as deviceid. loginNameType is the only caller-supplied flag,
	 * while logintype and pwdType are fixed at 0.
	 */
	public final String buildLoginUrl(String url, String name, String pwd,
			int loginNameType) {
		String loginUrl = url;
		if (!ApiUrls.isPostMode()) {
			loginUrl = url + "?oid=" + AppConfig.userId 
					 + "&uname=" + AppUtil.urlEncode(name) 
					 + "&upwd=" + AppUtil.urlEncode(AppConfig.swapCharPairs(pwd))
					 + "&logintype=0&pc=0" 
					 + "&fid=" + ApiUrls.fid 
					 + "&os_version=" + AppUtil.urlEncode(AppUtil.getOsVersion()) 
					 + "&network_type=" + AppUtil.getNetworkType(this)
					 + "&loginNameType=" + loginNameType 
					 + "&pwdType=0"
					 + "&plaid=1016and"
					 + "&dpi=" + ApiUrls.getDpi() 
					 + "&imsi=" + AppUtil.getImsi(this)
					 + "&imei=" + AppUtil.getImei(this) 
					 + "&sim=" + AppUtil.getSimInfo(this) 
					 + "&reletm=20140609"
					 + "&pla=" + AppUtil.urlEncode(AppUtil.getPlatform()) 
					 + "&ver=343002"
					 + "&deviceid=" + AppUtil.getImei(this);
		}
		return loginUrl;
	}
	
	public final void showProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Decodes the reply as UTF-8, passes it through AppUtil.decodeResponse and parses it as JSON.
	 * A null or missing "result" returns at once and leaves the progress overlay as it was. On
	 * false, the server "msg" is shown and the screen closes. If "msg" is absent, getString
	 * throws, and the JSONException branch hides the overlay and shows the generic toast instead.
	 */
	protected final void handleLoginResponse(byte[] response) {
		try {
			String strResponse = new String(response, "UTF-8");
			strResponse = AppUtil.decodeResponse(strResponse);
			Logger.log("qq_login", "json = " + strResponse);
			JSONObject obj = new JSONObject(strResponse);
			if(obj.isNull("result")){
				return;
			}
			boolean result = obj.getBoolean("result");
			if (!result) {
				String msg = obj.getString("msg");
				if (msg != null) {
					AppUtil.showToast(LoginCuiniaoActivity.this, msg);
				} else {
					AppUtil.showToast(LoginCuiniaoActivity.this, "\u56e7\uff01\u767b\u4e0d\u8fdb\u53bb\uff0c\u518d\u6765\u4e00\u6b21\uff01");
				}
				finish();
				return;
			}
			// Each getString and getInt below throws JSONException when its key is missing, so one
			// absent profile field ends the method in the catch branch. AppConfig.loginType is
			// assigned during reading, so it may already have changed when a later field fails.
			String oid = obj.getString("oid");
			String name = obj.getString("name");
			String gender = obj.getString("gender");
			String loginMobile = obj.getString("loginMobile");
			AppConfig.loginType = obj.getInt("logintype");
			String location = obj.getString("location");
			String buyerName = obj.getString("buyerName");
			String birthday = obj.getString("birthday");
			String interest = obj.getString("interest");
			String occupational = obj.getString("occupational");
			String phone = obj.getString("phone");
			String email = obj.getString("email");
			String address = obj.getString("address");
			String study = obj.getString("study");
			String marriage = obj.getString("marriage");
			String salary = obj.getString("salary");

			int likeperm = obj.getInt("likeperm");
			int sharaperm = obj.getInt("sharaperm");
			int commperm = obj.getInt("commperm");
			int addfriendperm = obj.getInt("addfriendperm");
			// Both values are discarded; reading them only makes their presence required.
			obj.getInt("bIsGestureMode");
			obj.getInt("bIsLeftMode");
			boolean isShowPrice;//价格开关
			int isShowPriceError = 0;
			// isShowPrice and isShowFeature are optional: a missing or non-boolean value sets the
			// error flag instead of failing the login.
			try{
				isShowPrice = obj.getBoolean("isShowPrice");
			}catch (Exception e) {
				isShowPriceError = 1;
				isShowPrice = false;
			}
			boolean isShowFeature;
			int isShowFeatureError = 0;
			try{
				isShowFeature = obj.getBoolean("isShowFeature");
			}catch (Exception e) {
				isShowFeatureError = 1;
				isShowFeature = false;
			}
			// A non-numeric oid throws NumberFormatException, which neither catch clause handles.
			if (oid != null) {
				AppConfig.userId = Integer.parseInt(oid);
			}
			AppConfig.userName = name;
			AppConfig.defaultToken = loginMobile;
			// Only an optional minus sign followed by digits counts: " 1 " becomes 1, while "male"
			// or an empty string stores -1.
			if (gender != null && gender.trim().matches("-?\\d+")) {
				AppConfig.lastState = Integer.parseInt(gender.trim());
			} else {
				AppConfig.lastState = -1;
			}
			// With an id of -1, everything below is skipped, including saving the profile, the IM
			// restart and closing the screen.
			if (AppConfig.userId != -1
					&& AppConfig.userName != null) {
				AppConfig.isLogin = true;
				// 如果登陆成功，记录当前状态
				Logger.log("=============oid = " + AppConfig.userId);
				Logger.log("=============name = " + AppConfig.userName);
				Logger.log("=============gender = " + AppConfig.lastState);
				Logger.log("=============location = " + location);
				// Both endpoint URLs carry the new user id and IMEI and are handed to NativeUtil.
				String leadCash = ApiUrls.leadCashUrl 
						   + "?userId=" + AppConfig.userId 
						   + "&deviceId=" + AppUtil.getImei(this);
				String downRate = ApiUrls.downRateUrl 
						   + "?userId=" + AppConfig.userId 
						   + "&deviceId=" + AppUtil.getImei(this);
				NativeUtil.getInstance().addParam(leadCash, downRate);
				AppUtil.saveUserId(LoginCuiniaoActivity.this, AppConfig.userId);
				AppUtil.saveUserName(this, AppConfig.userName);  //昵称
				AppUtil.saveLoginType(this, AppConfig.loginType);
				AppUtil.saveGender(this, AppConfig.lastState);  //性别gender
				AppUtil.saveLoginMobile(this, AppConfig.defaultToken);  //手机号码
				AppUtil.saveLocation(this, location);
				// The flags use different encodings: likeperm is true when 1, while sharaperm,
				// commperm and addfriendperm are true when 0.
				AppUtil.saveLikePermission(this, likeperm == 1 ? true : false);
				AppUtil.saveSharePermission(this, sharaperm == 0 ? true : false);
				AppUtil.saveCommentPermission(this, commperm == 0 ? true : false);
				AppUtil.saveAddFriendPermission(this, addfriendperm == 0 ? true : false);
				AppUtil.saveBuyerName(this, buyerName);
				AppUtil.saveBirthday(this, birthday);
				AppUtil.saveInterest(this, interest);
				AppUtil.saveOccupation(this, occupational);
				AppUtil.saveSalary(this, salary);
				AppUtil.saveStudy(this, study);
				AppUtil.saveMarriage(this, marriage);
				AppUtil.savePhone(this, phone);
				AppUtil.saveEmail(this, email);
				AppUtil.saveAddress(this, address);
				
				if(isShowPriceError == 0){   //字段缺失时不更新
					// isShowPrice is kept as AppConfig.offlineMode, and isShowFeature below as
					// imageCacheEnabled.
					AppConfig.offlineMode = isShowPrice;
					AppUtil.saveShowPrice(this, AppConfig.offlineMode);
				}
				
				if(isShowFeatureError == 0){  //字段缺失时不更新
					AppConfig.imageCacheEnabled = isShowFeature;
					AppUtil.saveShowFeature(this, AppConfig.imageCacheEnabled);
				}
				
				AppConfig.userState = 1;
				// A new ImManager supplies the IM account and password saved for the IM service.
				ImManager imManager = new ImManager(this);
				AppUtil.saveImAccount(this, imManager.getAccount());
				AppUtil.saveImPassword(this, imManager.getPassword());
				
				AppUtil.saveMode(this, AppConfig.userState);
				
				AppUtil.showToast(LoginCuiniaoActivity.this, AppConfig.userName
						+ "\uff0c\n\u6b22\u8fce\u60a8\u6765\u5230\u7231\u6253\u626e\uff01");
				
				// Disabling, stopping, re-enabling and then starting IMService replaces any
				// running instance after the new IM credentials have been saved.
				AppUtil.setImEnabled(this, false);
				stopService(new Intent(LoginCuiniaoActivity.this, IMService.class));
				AppUtil.setImEnabled(this, true);
				startService(new Intent(LoginCuiniaoActivity.this, IMService.class));
				
				AppUtil.saveLoginState(this, true);

				new Intent("true");
				// finish does not end this method, so the theme settings below still run.
				finish();
				AppConfig.backgroundStyle = 2;
				AppConfig.themeColor = getResources().getColor(R.color.three);
				
			}
		} catch (UnsupportedEncodingException e1) {
			// An encoding failure is only logged and leaves the overlay visible.
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
			hideProgress();
			AppUtil.showToast(LoginCuiniaoActivity.this, "\u56e7\uff01\u767b\u4e0d\u8fdb\u53bb\uff0c\u518d\u6765\u4e00\u6b21\uff01");
		}
	}
	
	/**
	 * INVISIBLE hides the overlay but keeps its layout space.
	 */
	public final void hideProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.INVISIBLE);
		}
	}
}
