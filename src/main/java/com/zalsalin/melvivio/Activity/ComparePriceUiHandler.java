package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.ui.adapter.PriceAdapter;
import com.zalsalin.melvivio.util.AppUtil;

/**
 * UI side of ComparePriceDetailActivity: result code 0 lists the offers with the product's own row
 * selected; any other code shows the no-result view. 1002: the page upload failed.
 */
final class ComparePriceUiHandler extends Handler {
	final ComparePriceDetailActivity activity;

	ComparePriceUiHandler(ComparePriceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 201315:
			activity.hideProgress();
			if (msg.arg1 == 0) {
				activity.adapter = new PriceAdapter(activity, activity.items, activity.selectedIndex);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.setSelection(activity.selectedIndex);
				activity.noResultLayout.setVisibility(View.GONE);
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.noResultLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 1002:
			activity.hideProgress();
			AppUtil.showToast(activity, "比价失败，请稍后重试");
			break;
		default:
			break;
		}
	}
}
