package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.os.Handler;

/**
 * The app's root screen, always started with CLEAR_TOP so that it drops every screen above it.
 * Extra type 1 ends the app (back on the splash, the exit dialog, a forced update refused); type 2
 * (a screen restored after the process died) and a notification tap (IMService keeps what it
 * opens in AppUtil) start the app again at its launcher. While it lives, FirstPageHandler
 * refreshes the app state once a second.
 */
public class FirstPageActivity extends Activity {
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new FirstPageHandler(this);
		handler.sendEmptyMessage(111222333);
		if (getIntent().getIntExtra("type", 0) != 1) {
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(111222333);
		super.onDestroy();
	}
}
