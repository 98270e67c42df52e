/*
 * Enlarges the crop image by 10 percent per click, scaling a copy of the ImageView's matrix about
 * the screen center. The zoom-out handler uses 0.9, so one click of each leaves 0.99 of the size,
 * not the original.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.Matrix;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class CropZoomInListener
  implements View.OnClickListener
{
  final CropActivity activity;
  
  CropZoomInListener(CropActivity paramCropActivity)
  {
    this.activity = paramCropActivity;
  }
  
  public final void onClick(View paramView)
  {
    Matrix localMatrix = new Matrix();
    localMatrix.set(this.activity.imageView.getImageMatrix());
    localMatrix.postScale(1.1F, 1.1F, AppUtil.screenWidth / 2, AppUtil.screenHeight / 2);
    this.activity.imageView.setImageMatrix(localMatrix);
  }
}
