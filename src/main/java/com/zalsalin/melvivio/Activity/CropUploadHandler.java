/*
 * Reacts to avatar upload outcomes for CropActivity. Code 580 reports success, recycles both
 * bitmaps and closes the screen. Code 1002 reports failure and keeps the screen open for a retry.
 * Code 1001 schedules SaveCropImageRunnable after 1.5 seconds on the activity's handler.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class CropUploadHandler
  extends Handler
{
  final CropActivity activity;
  
  CropUploadHandler(CropActivity paramCropActivity)
  {
    this.activity = paramCropActivity;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    default: 
      return;
    case 580: 
      this.activity.dismissProgress();
      AppUtil.showToast(this.activity, "头像上传成功");
      // Each bitmap is null-checked, since either one may never have been created.
      if (this.activity.sourceBitmap != null) {
        this.activity.sourceBitmap.recycle();
      }
      if (this.activity.croppedBitmap != null) {
        this.activity.croppedBitmap.recycle();
      }
      this.activity.finish();
      return;
    case 1002: 
      this.activity.dismissProgress();
      AppUtil.showToast(this.activity, "头像上传失败，请重试！");
      return;
    case 1001: 
      this.activity.handler.postDelayed(new SaveCropImageRunnable(this), 1500L);
      return;
    }
  }
}
