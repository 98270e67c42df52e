package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;

/** The product and shop tabs of CollectionPageActivity: the tab is remembered and its first page asked for. */
final class CollectionRadioClickListener implements View.OnClickListener {
	final CollectionPageActivity activity;
	final String url;
	final int tab;
	final int type;

	CollectionRadioClickListener(CollectionPageActivity activity, String url, int tab, int type) {
		this.activity = activity;
		this.url = url;
		this.tab = tab;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		activity.tabIndex = tab;
		activity.proPage = 0;
		activity.shopPage = 0;
		activity.requestTask = new HttpRequestTask(activity, activity.workHandler, 1, 0);
		activity.requestTask.request(CollectionPageActivity.buildUrl(url, CollectionPageActivity.sizeParam(type), 0,
				AppConfig.userId), 4, type);
	}
}
