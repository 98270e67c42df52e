package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.parser.SubscribeItem;
import com.zalsalin.melvivio.ui.adapter.StrollPageAdapter;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

/**
 * UI handler of StrollPageActivity: 10 shows the list or the unsubscribe result; a tapped row
 * opens its product list; an unsubscribe asks the server (request 9876); 8/9 progress and errors.
 */
final class StrollHandler extends Handler {
	final StrollPageActivity activity;

	StrollHandler(StrollPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			StrollPageActivity.refreshList(activity, msg.arg1, msg.getData().getInt("mType"));
			StrollPageActivity.markDataLoaded(activity);
			activity.hideProgress();
			break;
		case StrollPageAdapter.OPEN_ITEM: {
			SubscribeItem item = (SubscribeItem) msg.obj;
			StrollPageActivity.trackSubscribeClick(activity, item.getType(), item.getSubscribeId());
			Intent intent = new Intent();
			intent.setClassName(activity, "com.zalsalin.melvivio.Activity.CommodityListActivity");
			intent.putExtra("actionUrl", item.getActionUrl());
			intent.putExtra("title", item.getName());
			intent.putExtra("type", item.getType());
			intent.putExtra("subscribeId", item.getSubscribeId());
			intent.putExtra("smallImage", item.getSmallImage());
			activity.startActivity(intent);
			break;
		}
		case StrollPageAdapter.UNSUBSCRIBE: {
			SubscribeItem item = (SubscribeItem) msg.obj;
			activity.deleteSubscribeId = item.getSubscribeId();
			activity.deleteIndex = msg.arg1;
			new HttpRequestTask(activity, activity.workerHandler, 1, 0).request(
					StrollPageActivity.appendSubscribeId(ApiUrls.unsubscribeUrl, item.getSubscribeId()), 4, 9876);
			break;
		}
		case 8:
			activity.showProgress();
			break;
		case 9:
			activity.hideProgress();
			AppUtil.showToast(activity, String.valueOf(msg.obj), false);
			break;
		}
	}
}
