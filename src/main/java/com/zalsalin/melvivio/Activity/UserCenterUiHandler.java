package com.zalsalin.melvivio.Activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** The user centre's main-thread handler: progress while the avatar loads (8), the avatar (10), a failure toast (9). */
final class UserCenterUiHandler extends Handler {
	private final UserCenterActivity activity;

	UserCenterUiHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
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
			byte[] image = (byte[]) msg.obj;
			activity.usericon.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
			break;
		}
	}
}
