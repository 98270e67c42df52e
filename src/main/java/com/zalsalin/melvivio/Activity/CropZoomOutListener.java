/*
 * Shrinks the crop image to 90 percent per click about the screen center, applied to a copy of the
 * ImageView's current matrix. Repeated clicks compound, so three give about 0.73 of the size.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.Matrix;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class CropZoomOutListener
  implements View.OnClickListener
{
  final CropActivity activity;
  
  CropZoomOutListener(CropActivity paramCropActivity)
  {
    this.activity = paramCropActivity;
  }
  
  public final void onClick(View paramView)
  {
    Matrix localMatrix = new Matrix();
    localMatrix.set(this.activity.imageView.getImageMatrix());
    localMatrix.postScale(0.9F, 0.9F, AppUtil.screenWidth / 2, AppUtil.screenHeight / 2);
    this.activity.imageView.setImageMatrix(localMatrix);
  }
}
