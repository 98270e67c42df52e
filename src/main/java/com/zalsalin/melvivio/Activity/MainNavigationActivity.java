/*
 * Hosts the main four-tab screen (recommend, stroll, special, collection) in a TabHost, switched
 * through a RadioGroup whose changes go to TabCheckListener. The "init" extra picks the starting
 * tab and defaults to 1 (recommend). Each onResume refreshes AppUtil.netAvailable, recolours the
 * bars from AppConfig.backgroundStyle, updates the special button's badge background and registers
 * NewSpecialReceiver; onPause unregisters it, so the receiver is only registered while the screen
 * is in the foreground. finish() is overridden to ask for confirmation, and forceFinish is the way
 * to close without the dialog. After a state restore, the user fields are put back and the app
 * restarts at FirstPageActivity.
 */
package com.zalsalin.melvivio.Activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.AppConfig;

public class MainNavigationActivity extends TabActivity {

	private RadioGroup rg;
	
	private LinearLayout backLayout;
	
	TabHost tabHost;
	
	RadioButton specialButton;
	
	/**
	 * Set in onCreate to the radio id that matches the starting tab, for example R.id.strollbtn
	 * when index is 2.
	 */
	public int checkedButtonId;
	
	/**
	 * Tab number from 1 to 4, in the order the tabs are added below.
	 */
	public int index;
	
	private BroadcastReceiver newSpecialReceiver = new NewSpecialReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainnavigation);

		// 获取从其它点进入或者点击tab进入的index
		index = getIntent().getIntExtra("init", -1);
		// -1 means there was no "init" extra, so the recommend tab is used and AppUtil.firstLaunch
		// is left as it is. Any supplied value, even one outside 1–4, clears firstLaunch.
		if (index == -1) {
			index = 1;
		} else {
			AppUtil.firstLaunch = false;
		}

		rg = (RadioGroup) findViewById(R.id.main_radio);
		specialButton = (RadioButton) findViewById(R.id.specialbtn);
		
		backLayout = (LinearLayout) findViewById(R.id.linear_back);

		tabHost = this.getTabHost();

		tabHost.addTab(tabHost.newTabSpec("tab_recommend").setIndicator("tab_recommend").setContent(new Intent(this, RecommendPageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab_stroll").setIndicator("tab_stroll").setContent(new Intent(this, StrollPageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab_special").setIndicator("tab_special").setContent(new Intent(this,SpecialPageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab_collection").setIndicator("tab_collection").setContent(new Intent(this,CollectionPageActivity.class)));

		// A value outside 1–4 sets no tab explicitly, checks no radio button and leaves
		// checkedButtonId at 0.
		switch (index) {
			case 1:
				tabHost.setCurrentTabByTag("tab_recommend");
				rg.check(R.id.recommendbtn);
				checkedButtonId = R.id.recommendbtn;
				break;
			case 2:
				tabHost.setCurrentTabByTag("tab_stroll");
				rg.check(R.id.strollbtn);
				checkedButtonId = R.id.strollbtn;
				break;
			case 3:
				tabHost.setCurrentTabByTag("tab_special");
				rg.check(R.id.specialbtn);
				checkedButtonId = R.id.specialbtn;
				break;
			case 4:
				tabHost.setCurrentTabByTag("tab_collection");
				rg.check(R.id.collectionbtn);
				checkedButtonId = R.id.collectionbtn;
				break;
			default:
				break;
		}
		
		// The listener is attached after the initial rg.check, so that check does not trigger it.
		rg.setOnCheckedChangeListener(new TabCheckListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		AppUtil.netAvailable = AppUtil.isNetworkAvailable(this);
		
		switch (AppConfig.backgroundStyle) {
		case 0:
			rg.setBackgroundColor(getResources().getColor(R.color.skin_green));
			backLayout.setBackgroundColor(getResources().getColor(R.color.skin_green));
			 break;
		case 1:
			rg.setBackgroundColor(getResources().getColor(R.color.skin_blue));
			backLayout.setBackgroundColor(getResources().getColor(R.color.skin_blue));
			 break;
		case 2:
			rg.setBackgroundColor(getResources().getColor(R.color.skin_red));
			backLayout.setBackgroundColor(getResources().getColor(R.color.skin_red));
			 break;
		default:
			break;
		}
		
		// 有新内容时按钮显示带标记的背景
		if (AppUtil.getNewSpecialCount(this) > 0) {
			specialButton.setBackgroundResource(R.drawable.specialbtn_n_0);
		} else {
			specialButton.setBackgroundResource(R.drawable.specialbtn_0);
		}
		
		// Registration happens on every resume and is matched by the unregister in onPause, so the
		// receiver is never registered twice.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalsalin.broadcast.new.special");
		this.registerReceiver(newSpecialReceiver, intentFilter);
	}

	/*
	 * 运行到后台时保存当前用户数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The user state and id live in static AppConfig fields, which do not survive the process
		// being recreated, so they are kept in the bundle.
		outState.putInt("userState", AppConfig.userState);
		outState.putInt("userid", AppConfig.userId);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Both values read back as 0 if they are absent from the bundle.
		AppConfig.userState = savedInstanceState.getInt("userState");
		AppConfig.userId = savedInstanceState.getInt("userid");
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(MainNavigationActivity.this, FirstPageActivity.class);
		intent.putExtra("type", 2);
		startActivity(intent);
		// forceFinish is used instead of finish, because finish would show the exit dialog.
		MainNavigationActivity.this.forceFinish();

	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		AppUtil.netAvailable = AppUtil.isNetworkAvailable(this);
	}

	@Override
	public void finish() {
		// Back presses and other finish calls only show this dialog; the positive button is
		// handled by ExitConfirmListener, and the cancel button just dismisses the dialog.
		new AlertDialog.Builder(this).setTitle("确定要退出翠鸟吗?")
				.setPositiveButton("确定", new ExitConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	
	public final  void forceFinish() {
		super.finish();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (newSpecialReceiver != null) {
			// unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered; that exception and any other are swallowed here.
			try {
				this.unregisterReceiver(newSpecialReceiver);
			}catch(Exception e){}
		}
	}
	

}
