package com.zalsalin.melvivio.Activity;

import java.util.ArrayList;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.OnConfirmListener;

// 评论用的刷新事件
final class SpitPraiseRefreshListener implements OnConfirmListener {
	final MainSpitPraiseActivityA activity;
	SpitPraiseRefreshListener(MainSpitPraiseActivityA act)
	{
		activity=act;
	}
	public final void onConfirm() {
		 activity.commentPageIndex = 0;  // 重置页号 
         activity.commentList = new ArrayList();
         activity.requestTask = new HttpRequestTask(activity.context, activity.workerHandler, false, (byte) 0);
         activity.requestTask.request(activity.buildCommentPageUrl(ApiUrls.COMMENT_LIST_URL), 4, 0);
         PointStatistics.getInstance().recordEventPageValue("3549", activity, 3L, false);
	}
}
