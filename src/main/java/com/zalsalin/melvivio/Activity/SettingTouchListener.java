/*
 * Gives the settings screen's modify button a pressed and a released look by swapping drawables on
 * touch, and runs the activity's handleTouchUp on release.
 */
package com.zalsalin.melvivio.Activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import com.zalsalin.melvivio.R;

final class SettingTouchListener implements OnTouchListener {
	final SettingActivity activity;
	
	SettingTouchListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			activity.buttonIcon.setBackgroundResource(R.drawable.modify_f);
			activity.buttonBackground.setBackgroundResource(R.drawable.login_lastest_round_f);
			break;
		// Only ACTION_UP calls handleTouchUp; ACTION_CANCEL restores the normal drawables without
		// it, so a cancelled gesture triggers nothing.
		case MotionEvent.ACTION_UP:
			activity.buttonIcon.setBackgroundResource(R.drawable.modify);
			activity.buttonBackground.setBackgroundResource(R.drawable.login_lastest_round);
			activity.handleTouchUp();
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.buttonIcon.setBackgroundResource(R.drawable.modify);
			activity.buttonBackground.setBackgroundResource(R.drawable.login_lastest_round);
			break;
		}
		// Returning true consumes every event, which is what keeps the UP arriving after the DOWN.
		// It also stops the view's own click handling from running.
		return true;
	}
	
}
