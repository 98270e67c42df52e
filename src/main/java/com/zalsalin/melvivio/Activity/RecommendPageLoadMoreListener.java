/*
 * Loads the page for activity.listDate when clicked. It stores a new request task in
 * refreshHelper, with results posted to workHandler, prepares and sends it, swaps the date layouts
 * and records a statistics event.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.PointStatistics;

final class RecommendPageLoadMoreListener implements OnClickListener {
	final RecommendPageActivityB activity;
	RecommendPageLoadMoreListener(RecommendPageActivityB activity) {
	    this.activity = activity;
	}
	public void onClick(View v) {
		activity.refreshHelper = new HttpRequestTask(activity.context, activity.workHandler, 0);;
		activity.refreshHelper.prepare();
		activity.refreshHelper.request(activity.buildPageUrl(ApiUrls.RECOMMEND_URL,activity.listDate), 4, 1);
		// A failure with arg1 1 makes the page handler swap these back.
		activity.dateClickLayout.setVisibility(View.GONE);
		activity.dateLayout.setVisibility(View.VISIBLE);
		PointStatistics.getInstance().recordEventWithFlag("3523",activity.context, "3301", false);
	}
}
