/*
 * Treats a touch that ends near where it began as a tap and toggles the soft keyboard for the
 * password recovery input field.
 */
package com.zalsalin.melvivio.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class FindPasswordTouchListener implements View.OnTouchListener {
    final  FindPasswordActivity activity;
    float downX;
    float downY;

    FindPasswordTouchListener(FindPasswordActivity findPasswordActivity) {
	  downX = 0.0f;
	  downY = 0.0f;
	  activity = findPasswordActivity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
	  switch(event.getAction()) {
	  case MotionEvent.ACTION_DOWN:
	  	downX = event.getX();
	  	downY = event.getY();
	  	break;

	  case MotionEvent.ACTION_UP:
	  	float dx = Math.abs(downX - event.getX());
	  	float dy = Math.abs(downY - event.getY());
	  	// The tolerance is 15 px on a 480 px wide screen and scales with width: 720 px gives 1.5 ×
	  	// 15 = 22.5 px on each axis.
	  	float scale = AppUtil.screenWidth / 480F;
	  	float slop = scale * 15F;
	  	if(dx < slop && dy < slop)
	  		AppUtil.toggleSoftInput(activity.inputEdit, activity);
	  	break;
	  }
	  // Returning false leaves the event unconsumed, so the view's normal handling still runs.
	  return false;
    }
}
