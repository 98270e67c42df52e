/*
 * Closes ConfirmActivity when clicked, without sending any verification-code request or opening
 * another screen.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class ConfirmCancelListener
  implements View.OnClickListener
{
  final ConfirmActivity activity;
  
  ConfirmCancelListener(ConfirmActivity paramConfirmActivity)
  {
    this.activity = paramConfirmActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
