package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNTitleView;

/**
 * 注册页面
 *
 */
public class PhoneRegisterActivity extends Activity {
	EditText phoneEdit;
	EditText codeEdit;
	
	ImageView phoneClearImage;
	ImageView codeClearImage;

	private LinearLayout sendCodeLayout;
	private LinearLayout registerLayout;
	LinearLayout protocolLayout;
	LinearLayout backLayout;
	LinearLayout submitLayout;
	
	private ICNTitleView titleView;
	
	String phoneNumber;
	boolean fromProduct;
	int registerType;	// 注册类别
	
	// 重构请求地址
	public final String buildRegisterUrl(String url, String number, String name, String password, int sax){
		if(!ApiUrls.isPostMode()){
			url += "?type=1" + "&oid=" + AppConfig.userId + "&loginMoblie=" + AppUtil.urlEncode(number) +
					   "&rname=" + AppUtil.urlEncode(name) + "&rpwd=" + AppUtil.urlEncode(AppConfig.swapCharPairs(password)) +
					   "&sax=" + ((sax == 0) ? "m" : "f") + "&pc=0" + "&fid=" + ApiUrls.fid 
					   + "&os_version=" + AppUtil.urlEncode(AppUtil.getOsVersion()) + "&network_type=" + AppUtil.getNetworkType(this)
					   + "&registerType=1" + "&plaid=1016and" + "&dpi=" + ApiUrls.getDpi() 
					   + "&imsi=" + AppUtil.getImsi(this) + "&imei=" + AppUtil.getImei(this) + "&sim=" 
					   + AppUtil.getSimInfo(this) + "&reletm=20140609" + "&pla=" + AppUtil.urlEncode(AppUtil.getPlatform()) 
					   + "&ver=343002" + "&deviceid=" + AppUtil.getImei(this);
		}

		return url;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK && requestCode == 9001 && "true".equals(data.getAction())) {
			Logger.log("regedit ok");
			this.finish();
			
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainNavigationActivityA.class);
			this.startActivity(intent);

		}
	}

	// 接收点击事件
	private View.OnClickListener sendCodeListener = new PhoneRegisterPhoneTabListener(this);
	// 接收点击事件
	private View.OnClickListener registerListener = new PhoneRegisterEmailTabListener(this);
		
	// 点击监听器对象
	View.OnClickListener clickListener = new PhoneRegisterSubmitListener(this);

	// 文字监听器
	private TextWatcher textWatcher = new PhoneRegisterTextWatcher(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_register_activity);
		
		phoneNumber = getIntent().getStringExtra("phone");
		fromProduct = getIntent().getBooleanExtra("isFromProduct", false);
		registerType = 1;
		
		titleView = (ICNTitleView) findViewById(R.id.ICNTitle);
		phoneEdit = (EditText) findViewById(R.id.password);
		codeEdit = (EditText) findViewById(R.id.register_code);

		phoneClearImage = (ImageView) findViewById(R.id.phone_clear_button);
		codeClearImage = (ImageView) findViewById(R.id.password_clear_button);

		sendCodeLayout = (LinearLayout) findViewById(R.id.register_phone);
		registerLayout = (LinearLayout) findViewById(R.id.register_user);
		protocolLayout = (LinearLayout) findViewById(R.id.register_protocol);
		backLayout = (LinearLayout) findViewById(R.id.finish_layout);
		submitLayout = (LinearLayout) findViewById(R.id.register);

		sendCodeLayout.setOnClickListener(sendCodeListener);
		registerLayout.setOnClickListener(registerListener);

		// 添加监听
		phoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);

		// 设置按钮
		submitLayout.setOnClickListener(new PhoneRegisterClearFieldOneListener(this));
		backLayout.setOnClickListener(new PhoneRegisterClearFieldTwoListener(this));
		titleView.setLeftClickListener(new PhoneRegisterBackListener(this));
	}

	/* (non-Javadoc)
	 * @see com.zalsalin.melvivio.Activity.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// 设置显示样式
		switch(AppConfig.backgroundStyle){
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
