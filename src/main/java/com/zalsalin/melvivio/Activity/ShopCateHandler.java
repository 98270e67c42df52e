package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

/** ShopCateFilterListActivity's screen side: the shop's categories into the grid. */
final class ShopCateHandler extends Handler {
	private final ShopCateFilterListActivity activity;

	ShopCateHandler(ShopCateFilterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			ShopCateFilterListActivity.showProgress(activity);
			break;
		case 10:
			activity.adapter.setData(activity.categories);
			activity.categoryGrid.setAdapter(activity.adapter);
			ShopCateFilterListActivity.hideProgress(activity);
			break;
		case 9:
			ShopCateFilterListActivity.hideProgress(activity);
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		}
	}
}
