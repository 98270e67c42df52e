package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.zalsalin.melvivio.util.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UI handler of the old settings screen: progress, the answers of logout (101), nickname (1133) and
 * the four friend switches (10..13: kept when the server took them, else turned back), errors, the
 * avatar (10) and the photo steps (202 camera, 203 album, 300 crop).
 */
final class UiMessageHandler extends Handler {
	private final PersonSettingActivity activity;

	UiMessageHandler(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			activity.showProgress();
			break;
		case 6:
			activity.hideProgress();
			if (msg.arg1 >= 10 && msg.arg1 <= 13) {
				boolean enabled = PersonSettingActivity.isPermissionEnabled(msg.arg1, msg.getData().getInt("flag"));
				if ("true".equalsIgnoreCase(PersonSettingActivity.parseResult((byte[]) msg.obj))) {
					PersonSettingActivity.savePermission(activity, msg.arg1, enabled);
				} else {
					PersonSettingActivity.updateSwitch(activity, msg.arg1, !enabled);
				}
			} else {
				PersonSettingActivity.handleResponse(activity, (byte[]) msg.obj, msg.arg1);
			}
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		case 10:
			byte[] image = (byte[]) msg.obj;
			activity.userIcon.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
			break;
		case 202:
			File dir = new File(AppUtil.getStoragePath() + "melviVio/camera");
			dir.mkdirs();
			activity.photoName = "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
			activity.photoPath = new File(dir, activity.photoName).getPath();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.photoPath)));
			activity.startActivityForResult(camera, 900);
			break;
		case 203:
			Intent album = new Intent(Intent.ACTION_GET_CONTENT);
			album.setType("image/*");
			activity.startActivityForResult(album, 901);
			break;
		case 300:
			Intent crop = new Intent(activity, CropActivity.class);
			crop.putExtra("imagepath", activity.photoPath);
			activity.startActivity(crop);
			break;
		}
	}
}
