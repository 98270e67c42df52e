package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * UI side of SearchCategoryActivity: progress while loading, the stored categories once the feed
 * is in, a toast on failure.
 */
final class SearchHandler extends Handler {
	final SearchCategoryActivity activity;

	SearchHandler(SearchCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 8:
			SearchCategoryActivity.showProgress(activity);
			break;
		case 9:
			SearchCategoryActivity.hideProgress(activity);
			AppUtil.showToast(activity, String.valueOf(message.obj));
			break;
		case 10:
			SearchCategoryActivity.hideProgress(activity);
			SearchCategoryActivity.loadCategories(activity);
			break;
		default:
			break;
		}
	}
}
