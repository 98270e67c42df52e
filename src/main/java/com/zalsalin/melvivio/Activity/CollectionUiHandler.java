package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.ui.adapter.RankAdapter;
import com.zalsalin.melvivio.ui.adapter.ShopAdapter;
import com.zalsalin.melvivio.util.AppUtil;

/**
 * UI handler of CollectionPageActivity: a parsed page (10, arg1 = request type) fills the product
 * or shop list, or shows a tip when the first page is empty; 8/9 progress and errors.
 */
final class CollectionUiHandler extends Handler {
	final CollectionPageActivity activity;
	private RankAdapter productAdapter;
	private ShopAdapter shopAdapter;

	CollectionUiHandler(CollectionPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			activity.hideProgress();
			int type = msg.arg1;
			if (type == 0 || type == 1) {
				if (activity.proList.products.size() == 0) {
					CollectionPageActivity.showTips(activity, "您还没有收藏的宝贝！");
					break;
				}
				if (productAdapter == null || type == 0) {
					CollectionPageActivity.addListHeader(activity, activity.proListView);
					productAdapter = new RankAdapter(activity);
					productAdapter.setProductList(activity.proList);
					activity.proListView.setAdapter(productAdapter);
				} else {
					productAdapter.setProductList(activity.proList);
					productAdapter.notifyDataSetChanged();
				}
				CollectionPageActivity.showProductList(activity);
			} else if (type == 2 || type == 3) {
				if (activity.shopPageInfo == null || activity.shopPageInfo.getShops().size() == 0) {
					CollectionPageActivity.showTips(activity, "您还没有收藏的店铺！");
					break;
				}
				if (shopAdapter == null || type == 2) {
					CollectionPageActivity.addListHeader(activity, activity.shopListView);
					shopAdapter = new ShopAdapter(activity);
					shopAdapter.setData(activity.shopPageInfo);
					activity.shopListView.setAdapter(shopAdapter);
				} else {
					shopAdapter.setData(activity.shopPageInfo);
					shopAdapter.notifyDataSetChanged();
				}
				CollectionPageActivity.showShopList(activity);
			}
			break;
		case 8:
			if (msg.arg1 < 4) {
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
