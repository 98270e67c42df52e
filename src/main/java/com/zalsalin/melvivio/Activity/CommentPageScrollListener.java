/*
 * Loads the next page of comments when the list comes to rest with its last row visible. The page
 * index is advanced before the bound check, so it keeps rising past commentPageCount on further
 * idle scrolls at the bottom. A request to the worker handler goes out only while the index stays
 * below the count.
 */
package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class CommentPageScrollListener implements OnScrollListener {
	
	private final MainSpitPraiseActivityA activity;
	
	CommentPageScrollListener(MainSpitPraiseActivityA act) 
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
				activity.commentPageIndex = activity.commentPageIndex + 1;
				
				// With 3 pages, for example, the index steps 0 -> 1 and 1 -> 2 both request a
				// page, while 2 -> 3 requests nothing.
				if(activity.commentPageIndex < activity.commentPageCount)
				{
					activity.showProgressLayout();
					
					activity.requestTask = new HttpRequestTask(activity.context,activity.workerHandler, false, (byte) 0);
					String url = activity.buildCommentPageUrl(ApiUrls.COMMENT_LIST_URL);
					activity.requestTask.request(url, 4, 1);
				}
				
			}
		}
		     
		
	}

}
