/*
 * Leaves CropActivity on click, discarding the current crop without saving or uploading anything.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class CropCancelListener
  implements View.OnClickListener
{
  final CropActivity activity;
  
  CropCancelListener(CropActivity paramCropActivity)
  {
    this.activity = paramCropActivity;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
