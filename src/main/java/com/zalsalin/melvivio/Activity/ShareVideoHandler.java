package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * Carries ShareVideoActivity's share steps, as ShareResultHandler does for ShareDetailActivity.
 */
final class ShareVideoHandler extends Handler {
	final ShareVideoActivity activity;

	ShareVideoHandler(ShareVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			if (msg.arg1 == 10) {
				activity.shareToWxSession((byte[]) msg.obj);
			} else if (msg.arg1 == 11) {
				activity.shareToWxTimeline((byte[]) msg.obj);
			} else {
				ShareVideoActivity.handleShareResult(activity, (byte[]) msg.obj, msg.arg1);
			}
			break;
		case 9:
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		case 100005:
			activity.sendEmail(activity.title, activity.commodityInfo + msg.getData().getString("url"));
			break;
		case 100006:
			activity.sendSms(activity.commodityInfo + msg.getData().getString("url"));
			break;
		case 100007:
			AppUtil.showToast(activity, "加载失败");
			break;
		case 100008:
			activity.openShareEditorTypeTwo(msg.getData().getString("url"));
			break;
		case 100009:
			activity.openShareEditorTypeOne(msg.getData().getString("url"));
			break;
		}
	}
}
