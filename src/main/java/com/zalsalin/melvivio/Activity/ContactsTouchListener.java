package com.zalsalin.melvivio.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class ContactsTouchListener
  implements View.OnTouchListener
{
  final ContactsPageActivity activity;
  float downX;
  float downY;
  
  ContactsTouchListener(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
    this.downX = 0.0F;
    this.downY = 0.0F;
  }
  
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 0: 
      this.downX = paramMotionEvent.getX();
      this.downY = paramMotionEvent.getY();
      break;
    case 1: 
      float f1 = Math.abs(this.downX - paramMotionEvent.getX());
      float f2 = Math.abs(this.downY - paramMotionEvent.getY());
      // The slop scales with screen width against a 480 base. On a 720-wide screen f3 is 1.5, so
      // the limit is 22.5 pixels each way.
      float f3 = AppUtil.screenWidth / 480.0F;
      // A tap (little movement) closes the soft keyboard
      if ((f1 < 15.0F * f3) && (f2 < f3 * 15.0F)) {
        AppUtil.hideSoftInput(this.activity.searchEdit, this.activity);
      }
      break;
    default: 
      break;
    }
    // Returning false leaves the event unconsumed, so the view's own handling still runs.
    return false;
  }
}
