/*
 * Drives the commodity list UI from load messages. What 8 shows the loading view; what 9 hides it
 * and toasts the error. What 7 sets the default background image. What 10 installs the first page
 * (arg1 0) into viewStateHelper or appends a later page to it. After each what 10 on Wi-Fi, it
 * asks the activity to prefetch the next page until unusedCounter reaches fetchCount.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

final class CommodityListHandler extends Handler {

	final CommodityListActivity activity;
	
	CommodityListHandler(CommodityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:
			activity.showLoading();
			break;
		case 9:
			activity.hideLoading();
			AppUtil.showToast(activity.getApplicationContext(),
					(String) msg.obj);
			break;
		case 7:
			activity.backgroundImage.setImageResource(R.drawable.cuniu_default_h);
			activity.hideLoading();
			break;
		case 10:
			activity.hideLoading();
			activity.hideBottomLoading();
			if (msg.arg1 == 0) {
				activity.viewStateHelper.setData(activity.productList,
						activity.pageId);
				activity.listView.setAdapter(activity.viewStateHelper);
				// An empty first page shows the footer in place of the list for the "我看过的" title
				// or for a search, and a search also sets the search_empty text.
				if(activity.title.equals("我看过的") && (activity.productList == null || activity.productList.items.size() == 0)) {
					// 无数据 显示文案
					activity.listView.setVisibility(View.GONE);
					activity.footerLayout.setVisibility(View.VISIBLE);
				}
				// 没搜索到
				if(activity.isSearch && (activity.productList == null || activity.productList.items.size() == 0)) {
					// 无数据 显示文案
					activity.listView.setVisibility(View.GONE);
					activity.footerLayout.setVisibility(View.VISIBLE);
					activity.emptyText.setText(R.string.search_empty);
				}
			} else {
				// Later pages extend the existing adapter and notify it instead of calling
				// setAdapter again.
				activity.viewStateHelper.appendData(activity.productList.items,
						activity.pageId);
				int state = msg.arg2;
				activity.viewStateHelper.notifyDataSetChanged();

			}
			// On Wi-Fi, keep prefetching until unusedCounter reaches fetchCount. The page index is
			// rolled back when a load is refused.
			if (AppUtil.getNetworkType(activity).equalsIgnoreCase("wifi")
					&& activity.unusedCounter < activity.fetchCount) {
				boolean canGo = activity.loadPage(++activity.pageIndex,
						false, true);
				if (canGo) {
					// Each accepted prefetch counts toward fetchCount, which the scroll listener
					// resets together with unusedCounter.
					activity.unusedCounter++;
				} else {
					activity.pageIndex--;
				}
			}
			break;
		}
	}
}
