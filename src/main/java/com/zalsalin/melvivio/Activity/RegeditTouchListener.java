/*
 * Hides the keyboard on a tap. It records where the touch went down, and on release hides the soft
 * input if the finger moved less than a scaled 15 pixels on both axes.
 */
package com.zalsalin.melvivio.Activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zalsalin.melvivio.util.AppUtil;

final class RegeditTouchListener implements OnTouchListener {
	final RegeditActivity activity;
	float x1, y1;

	RegeditTouchListener(RegeditActivity activity) {
	    this.activity = activity;
        x1 = 0f;
        y1 = 0f;
	}
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg1.getAction()) {
		
		case MotionEvent.ACTION_DOWN:

			x1 = arg1.getX();
			y1 = arg1.getY();
			break;

		case MotionEvent.ACTION_UP:
			float x2 = arg1.getX();
			float y2 = arg1.getY();
			float x = Math.abs(x1 - x2);
			float y = Math.abs(y1 - y2);

			// tap threshold scaled against a 480px wide screen
			float m = AppUtil.screenWidth / 480.0F;
			
			if (x < 15*m && y < 15*m) {
				AppUtil.hideSoftInput(activity.nicknameEdit, activity);
			}
			
			break;

		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
