package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * UI handler of RecommendPageActivity: 1234567 hands the first two pages (built on the worker)
 * to the flip view; 10 shows a loaded picture in its cell (tag = cell, arg1 = product index);
 * 8 shows the progress until the first page shows, 9 errors.
 */
final class RecommendUiHandler extends Handler {
	final RecommendPageActivity activity;

	RecommendUiHandler(RecommendPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1234567:
			activity.recommendView.showNext((View) activity.pageViews.get(0));
			if (activity.pageViews.size() > 1) {
				activity.recommendView.showNext((View) activity.pageViews.get(1));
			}
			activity.hideProgress();
			break;
		case 10:
			RecommendPageActivity.updateSlotImage(activity, msg.getData().getInt("tag"), msg.arg1);
			break;
		case 8:
			if (activity.pageViews.isEmpty()) { // the list loads; pictures and specials load behind the shown page
				activity.showProgress();
			}
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, String.valueOf(msg.obj), false);
			break;
		}
	}
}
