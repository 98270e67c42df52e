/*
 * Startup screen that loads the Uninstalled-jni native library and hands NativeUtil two URLs built
 * from the user id and AppUtil.getImei. It then initializes NativeUtil, stores the result through
 * AppUtil, and immediately opens MainNavigationActivityA.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.NativeUtil;

public class UninstalledObserverActivity extends android.app.Activity {

	static {
		// Runs once, when the class is initialized, before onCreate makes any NativeUtil call.
		Logger.log("UninstalledObserverActivity", "load lib --> uninstalled_observer");
		System.loadLibrary("Uninstalled-jni");
	}

	/**
	 * Stays -1 until init returns a value.
	 */
	private int initResult = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url1 = ApiUrls.uninstallUrl + "?userId=" + AppConfig.userId
				+ "&deviceId=" + AppUtil.getImei(this);
		String url2 = ApiUrls.uninstallExtraUrl + "?userId=" + AppConfig.userId
				+ "&deviceId=" + AppUtil.getImei(this);
		NativeUtil.getInstance().addParam(url1, url2);
		// Below API 17, init gets no user serial. From API 17 on, it gets the value from
		// NativeUtil.getUserSerial.
		if (Build.VERSION.SDK_INT < 17)
			initResult = NativeUtil.getInstance().init(null, null);
		else
			initResult = NativeUtil.getInstance().init(
					NativeUtil.getUserSerial("UninstalledObserverActivity", this),
					null);
		AppUtil.setInitResult(this, initResult);
		Intent intent = new Intent();
		intent.setClass(this, MainNavigationActivityA.class);
		this.startActivity(intent);
		// Finishing right after startActivity keeps this screen off the back stack.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
