package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * Carries ShareDetailActivity's share steps: what 6 brings a thumbnail (arg1 10 chat, 11 timeline)
 * or a short-link answer (arg1 = channel), and the 1000xx codes hand the link to the channel.
 */
final class ShareResultHandler extends Handler {
	final ShareDetailActivity activity;

	ShareResultHandler(ShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 6:
			if (msg.arg1 == 10) {
				activity.shareWebpageToSession((byte[]) msg.obj);
			} else if (msg.arg1 == 11) {
				activity.shareWebpageToTimeline((byte[]) msg.obj);
			} else {
				ShareDetailActivity.handleShareResponse(activity, (byte[]) msg.obj, msg.arg1);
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
			activity.openShareEditForWeibo(msg.getData().getString("url"));
			break;
		case 100009:
			activity.openShareEditForQzone(msg.getData().getString("url"));
			break;
		case 100010:
			activity.shareLinkToWeChatSession(msg.getData().getString("url"));
			break;
		case 100011:
			activity.shareLinkToWeChatTimeline(msg.getData().getString("url"));
			break;
		}
	}
}
