/*
 * Drives the personal settings screen. It shows and hides progress around requests, passes JSON
 * responses to the activity, shows decoded avatar bytes, and launches the camera, gallery and crop
 * screens. Case 202 writes pendingPath, cachePath and photoPath on the activity, and case 300
 * sends whatever photoPath then holds to the crop screen.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class PersonSettingHandler extends Handler {
	
	private final PersonSettingActivity_A activity;
	
	PersonSettingHandler(final PersonSettingActivity_A activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:
			activity.showProgress();
			break;
		case 6:
			activity.hideProgress();
			// Only text/json responses reach handleResponse. Any other content type just
			// hides progress.
			if ("text/json".equals(msg.getData().getString("content_type"))){
				activity.handleResponse((byte[])msg.obj, msg.arg1);
			}
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, (String)msg.obj);
			break;
		case 10:
			activity.hideProgress();
			byte[] bitmapData = (byte[])msg.obj;	
			// decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null)
			// then clears the avatar.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
			activity.avatarBadge.setImageBitmap(bitmap);
			break;
		case 202:
			// 202 starts the camera writing to melviVio/camera/IMG_ plus a 14-digit timestamp plus
			// .jpg. The directory is created first.
			Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			
			activity.pendingPath = new StringBuilder(String.valueOf(AppUtil.getStoragePath()))
					.append("melviVio/camera").toString();  
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
			activity.cachePath = "IMG_" + formatter.format(new Date()) + ".jpg";		
			File photo_path = new File(activity.pendingPath);
			if (!photo_path.exists()) photo_path.mkdirs();
			
			File output_path = new File(activity.pendingPath, activity.cachePath);
			// photoPath is the full file path handed to the camera, which case 300 later passes to
			// the crop screen.
			activity.photoPath = activity.pendingPath + File.separator +  activity.cachePath;
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output_path));
			takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//high quality
			activity.startActivityForResult(takePhotoIntent, 900);
			break;
		case 203:
			Intent chooseImageIntent = new Intent(Intent.ACTION_GET_CONTENT);  
		    chooseImageIntent.setType("image/*");  
		    // The chosen image comes back under request code 901, and the camera photo under 900.
		    activity.startActivityForResult(chooseImageIntent, 901);
		    break;
		case 300:
			Logger.log("photo result");
			Intent intentCrop = new Intent();
			intentCrop.setClass(activity, CropActivity.class);
			intentCrop.putExtra("imagepath" , activity.photoPath);
			activity.startActivity(intentCrop);
			break;
		}
	}
}
