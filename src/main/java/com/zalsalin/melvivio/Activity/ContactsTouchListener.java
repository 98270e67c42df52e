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
  
  ContactsTouchListener(ContactsPageActivity contactsPageActivity)
  {
    this.activity = contactsPageActivity;
    this.downX = 0.0F;
    this.downY = 0.0F;
  }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN: 
      this.downX = event.getX();
      this.downY = event.getY();
      break;
    case MotionEvent.ACTION_UP: 
      float dx = Math.abs(this.downX - event.getX());
      float dy = Math.abs(this.downY - event.getY());
      // The slop scales with screen width against a 480 base. On a 720-wide screen scale is 1.5,
      // so the limit is 22.5 pixels each way.
      float scale = AppUtil.screenWidth / 480.0F;
      // A tap (little movement) closes the soft keyboard
      if ((dx < 15.0F * scale) && (dy < scale * 15.0F)) {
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
