/*
 * Loads the next praise page when the list stops with its last row visible. It follows the comment
 * pager, but calls resetFirstPageFlag before the request and passes 200 where the refresh listener
 * passes 100 for the same URL.
 */
package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class PraisePageScrollListener implements OnScrollListener 
{
	private final MainSpitPraiseActivityA activity;
	
	PraisePageScrollListener(MainSpitPraiseActivityA act) 
	{
		this.activity = act;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		// 当不滚动时
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) 
		{
			// 判断是否滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount()-1)) 
			{
				//加载更多功能的代码				
				activity.praisePageIndex =activity.praisePageIndex + 1;
				
				// The index is raised before this check; with praisePageCount 2, for example, 0 ->
				// 1 requests a page and 1 -> 2 does not.
				if(activity.praisePageIndex <activity.praisePageCount)
				{
					activity.showProgressLayout();
					// The page goes out in the URL (pi), as in the refresh listener.
					activity.resetFirstPageFlag();
					activity.requestTask = new HttpRequestTask(activity.context,activity.workerHandler, false, (byte) 0);
					String url = activity.buildPraiseUrl(ApiUrls.PRAISE_LIST_URL,activity.contentId);
					activity.requestTask.request(url, 4, 200);
				}
			}
		}
	}

}
