package com.zalsalin.melvivio.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dimmed area around a share sheet closes the sheet.
 */
final class MainLayoutTouchListener implements View.OnTouchListener {
	private final android.app.Activity activity;

	MainLayoutTouchListener(android.app.Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.finish();
		}
		return true;
	}
}
