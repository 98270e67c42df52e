/*
 * On save, requires a logged-in user, then captures the ImageView's drawing cache. It copies a
 * screen-width square from the middle of that cache into croppedBitmap and hands off to
 * CropActivity.saveCroppedImage. Without login, it shows a toast and opens LoginCuiniaoActivity
 * instead.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

final class CropSaveListener
  implements View.OnClickListener
{
  final CropActivity activity;
  
  CropSaveListener(CropActivity paramCropActivity)
  {
    this.activity = paramCropActivity;
  }
  
  public final void onClick(View paramView)
  {
    if ((AppConfig.userId == -1) || (AppConfig.userState != 1))
    {
      AppUtil.showToast(this.activity.getApplicationContext(), "请登录或者注册，更多精彩内容");
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity, LoginCuiniaoActivity.class);
      this.activity.startActivity(localIntent);
      return;
    }
    this.activity.croppedBitmap = null;
    this.activity.imageView.setDrawingCacheEnabled(true);
    Bitmap localBitmap = this.activity.imageView.getDrawingCache();
    // Square crop of screen width, centered vertically
    this.activity.croppedBitmap = Bitmap.createBitmap(AppUtil.screenWidth, AppUtil.screenWidth, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas();
    Paint localPaint = new Paint();
    localCanvas.setBitmap(this.activity.croppedBitmap);
    // Drawing at a negative y offset shifts the cache up by half its extra height. A 1280-high
    // cache on a 720-wide screen is drawn at -280, which keeps rows 280 to 999.
    localCanvas.drawBitmap(localBitmap, 0.0F, -(localBitmap.getHeight() - AppUtil.screenWidth) / 2, localPaint);
    localCanvas.save();
    if (this.activity.croppedBitmap != null) {
      CropActivity.saveCroppedImage(this.activity);
    }
  }
}
