package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** UI side of BrandPageActivity: progress, then the brand's name, introduction and logo. */
final class BrandDataHandler extends Handler {
	final BrandPageActivity activity;

	BrandDataHandler(BrandPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 8:
			activity.showProgress();
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, String.valueOf(message.obj));
			break;
		case 10:
			activity.hideProgress();
			activity.brandNameText.setText(activity.mercName);
			activity.introText.setText(activity.mercDescribe);
			if (!activity.mercLogo.equals("")) {
				BrandPageActivity.loadImage(activity, activity.mercLogo, activity.logoImage);
			}
			break;
		default:
			break;
		}
	}
}
