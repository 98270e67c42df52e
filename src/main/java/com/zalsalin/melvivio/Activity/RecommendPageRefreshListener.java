package com.zalsalin.melvivio.Activity;

import java.util.ArrayList;

import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.OnActionListener;

/**
 * Pull-to-refresh action. It marks the page as refreshing and replaces the date, page-count and
 * product lists with empty ones. Then it requests the first page through a new task whose results
 * go to workHandler.
 */
final class RecommendPageRefreshListener implements OnActionListener {
	final RecommendPageActivityB activity;
	RecommendPageRefreshListener(RecommendPageActivityB activity) {
	    this.activity = activity;
	}
	@Override
	public void onAction() {
			Logger.log("RecommendPageActivityB", "onRefresh");
			activity.refreshing = true;
			// New lists are assigned instead of clearing the old ones, so objects still holding
			// the old lists keep their contents.
			activity.dates = new ArrayList<>();
			activity.pageCounts = new ArrayList<>();
			activity.products = new ArrayList<>();
			
			activity.refreshHelper = new HttpRequestTask(activity.context, activity.workHandler, false);
			activity.refreshHelper.request(activity.buildFirstPageUrl(ApiUrls.RECOMMEND_URL), 4, 0);
			PointStatistics.getInstance().recordEventPageValue("3549",activity.context, 2l,false);
	}
}
