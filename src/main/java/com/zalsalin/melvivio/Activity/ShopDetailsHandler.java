package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

/**
 * ShopDetailsActivity's screen side. 10: the first page fills the header and sets the product
 * list up; a later page adds its products, and a first page of another category replaces them.
 * 100/200: the shop is now liked / no longer liked. 6 comes here when the loader reports to this
 * handler itself (see onNewIntent): it is handled as on the worker, then shown.
 */
final class ShopDetailsHandler extends Handler {
	private final ShopDetailsActivity activity;

	ShopDetailsHandler(ShopDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			if (activity.pageIndex == 0) {
				ShopDetailsActivity.showProgress(activity);
			}
			break;
		case 6:
			ShopDetailsActivity.handleResponse(activity, msg, msg.arg1, msg.getData().getInt("mType"));
			if (msg.arg1 != 0 && msg.arg1 != 1) {
				break;
			}
		case 10:
			ShopDetailsActivity.hideProgress(activity);
			ShopDetailsActivity.hideFootLoading(activity);
			activity.shopProductAdapter.setData(activity.shopInfo, activity.productList);
			if (activity.listView.getAdapter() == null) {
				ShopDetailsActivity.showShopInfo(activity);
				activity.listView.setAdapter(activity.shopProductAdapter);
			} else if (activity.pageIndex == 0) {
				activity.shopProductAdapter.notifyDataSetInvalidated();
			} else {
				activity.shopProductAdapter.notifyDataSetChanged();
			}
			break;
		case 100:
			activity.isLiked = true;
			AppUtil.showToast(activity, activity.getString(R.string.shop_liked));
			break;
		case 200:
			activity.isLiked = false;
			AppUtil.showToast(activity, activity.getString(R.string.shop_unliked));
			break;
		case 9:
			ShopDetailsActivity.hideProgress(activity);
			ShopDetailsActivity.hideFootLoading(activity);
			AppUtil.showToast(activity, (String) msg.obj);
			break;
		}
	}
}
