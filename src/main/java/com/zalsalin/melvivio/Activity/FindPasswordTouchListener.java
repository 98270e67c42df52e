package com.zalsalin.melvivio.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * Treats a touch as a tap when movement stays under 15 px scaled to a 480-wide screen, e.g. 22.5
 * px on 720.
 */
final class FindPasswordTouchListener implements View.OnTouchListener {
    final  FindPasswordActivity activity;
    float downX;
    float downY;

    FindPasswordTouchListener(FindPasswordActivity findpasswordactivity0) {
	  downX = 0.0f;
	  downY = 0.0f;
	  activity = findpasswordactivity0;
    }

    public final boolean onTouch(View view0, MotionEvent motionevent0) {
	  switch(motionevent0.getAction()) {
	  case 0: // '\0'
	  	downX = motionevent0.getX();
	  	downY = motionevent0.getY();
	  	break;

	  case 1: // '\001'
	  	float f = Math.abs(downX - motionevent0.getX());
	  	float f1 = Math.abs(downY - motionevent0.getY());
	  	float f2 = AppUtil.screenWidth / 480F;
	  	float f3 = f2 * 15F;
	  	if(f < f3 && f1 < f3)
	  		AppUtil.toggleSoftInput(activity.inputEdit, activity);
	  	break;
	  }
	  // Returns false, so the view still receives the event.
	  return false;
    }
}
