package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * ShopListActivity's screen side: the first page sets the list up, later pages refresh it; with
 * no shop at all the "no shop" view shows instead.
 */
final class ShopListUiHandler extends Handler {
	private final ShopListActivity activity;

	ShopListUiHandler(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			if (activity.pageIndex == 0) {
				activity.showProgress();
			}
			break;
		case 10:
			activity.hideProgress();
			activity.hideFootLoading();
			if (activity.shopData.getShops().isEmpty()) {
				activity.noShopLayout.setVisibility(View.VISIBLE);
			} else {
				activity.noShopLayout.setVisibility(View.GONE);
				if (activity.listView.getAdapter() == null) {
					activity.setupList();
				} else {
					activity.adapter.notifyDataSetChanged();
				}
			}
			break;
		case 9:
			activity.hideProgress();
			activity.hideFootLoading();
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		}
	}
}
