/*
 * Applies recommend-page updates from message codes: 10 redraws the list, 9 reports a failure and
 * 8 shows loading.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class RecommendPageHandler extends Handler {
	final RecommendPageActivityB activity;
	
	RecommendPageHandler(RecommendPageActivityB activity) {
	    this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10:
    		activity.hideLoading();
    		activity.updateList();
    		// The refreshing flag and pull-to-refresh state are reset on both success and failure.
    		activity.refreshing = false;
    		activity.listView.onRefreshComplete();
			break;
		case 9:// 联网失败
			activity.refreshing = false;
			activity.listView.onRefreshComplete();
			activity.hideLoading();
			AppUtil.showToast(activity.context, (String) msg.obj);
			// arg1 1 undoes the layout swap that RecommendPageLoadMoreListener makes before its
			// request, so the date click layout is shown again.
			if (msg.arg1 == 1) {
				// 错误调用
				activity.dateClickLayout.setVisibility(View.VISIBLE);
				activity.dateLayout.setVisibility(View.GONE);
			}
			break;
		case 8:// 显示转圈对话框
			activity.showLoading();
			break;
		default:
			break;
		}
	}
}
