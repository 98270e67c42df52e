package com.zalsalin.melvivio.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * The user centre's UI: progress while loading (8), the error text (9), the user's icon (10).
 */
final class UserCenterUiHandler extends Handler {
	final UserCenterActivity activity;

	UserCenterUiHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			activity.showProgress();
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		case 10:
			activity.hideProgress();
			byte[] bytes = (byte[]) msg.obj;
			Bitmap icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (icon != null) {
				activity.usericon.setImageBitmap(icon);
			}
			break;
		}
	}
}
