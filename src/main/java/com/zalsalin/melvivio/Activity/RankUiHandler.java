package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** UI side of TopRankActivity: progress, then the list (set up once, refilled on a tab change). */
final class RankUiHandler extends Handler {
	final TopRankActivity activity;

	RankUiHandler(TopRankActivity activity) {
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
			if (activity.listView.getAdapter() == null) {
				TopRankActivity.setupList(activity);
			} else {
				activity.rankListAdapater.setProductList(activity.rankListInfo);
				activity.rankListAdapater.notifyDataSetChanged();
				activity.listView.setSelection(0);
			}
			break;
		default:
			break;
		}
	}
}
