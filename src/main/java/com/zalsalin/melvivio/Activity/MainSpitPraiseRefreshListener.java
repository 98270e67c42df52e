package com.zalsalin.melvivio.Activity;

import java.util.ArrayList;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.view.OnConfirmListener;

/**
 * Pull-to-refresh for the praise list: restarts paging at 0 with an empty list; the page goes out
 * in the URL (pi).
 */
final class MainSpitPraiseRefreshListener implements OnConfirmListener {
	
	private final MainSpitPraiseActivityA activity;

	MainSpitPraiseRefreshListener(MainSpitPraiseActivityA activity) 
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm() 
	{
		activity.praisePageIndex = 0;
		activity.praiseList = new ArrayList<>();
		activity.resetFirstPageFlag();
		activity.requestTask = new HttpRequestTask(activity.context,activity.workerHandler, false, (byte) 0);
		String url = activity.buildPraiseUrl(ApiUrls.PRAISE_LIST_URL, activity.contentId);
		// Passes 100 as the last argument, where scroll paging passes 200.
		activity.requestTask.request(url, 4, 100);
	}

}
