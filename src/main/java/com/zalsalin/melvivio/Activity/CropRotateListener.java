/*
 * Rotates the crop image a quarter turn on each click. It adds 90 degrees to a copy of the
 * ImageView's current matrix, pivoting on the screen center.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.Matrix;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class CropRotateListener
  implements View.OnClickListener
{
  final CropActivity activity;
  
  CropRotateListener(CropActivity paramCropActivity)
  {
    this.activity = paramCropActivity;
  }
  
  public final void onClick(View paramView)
  {
    Matrix localMatrix = new Matrix();
    localMatrix.set(this.activity.imageView.getImageMatrix());
    localMatrix.postRotate(90.0F, AppUtil.screenWidth / 2, AppUtil.screenHeight / 2);
    this.activity.imageView.setImageMatrix(localMatrix);
  }
}
