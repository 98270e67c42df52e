/*
 * Scroll listener that loads further pages for the handler's activity. Each trigger increments
 * pageNumber before calling loadInfo and decrements it again when loadInfo returns false.
 */
package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

//加载更多的滚动监听
final class LoadMoreScrollListener implements AbsListView.OnScrollListener{
	final UserPageMessageHandler holder;
	
	LoadMoreScrollListener(UserPageMessageHandler handler){
		this.holder = handler;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {		
		// When the last row is visible, loads with true and, on success, resets offset and sets
		// loadMode 4.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {	
			if(holder.activity.loadInfo(++holder.activity.pageNumber, true)){
				holder.activity.offset = 0;
				holder.activity.loadMode = 4;
			}else{
				holder.activity.pageNumber--;
			}
		}else if (holder.activity.isLoadEnable 
				&& (view.getLastVisiblePosition() == view.getCount() - holder.activity.pageSize * 2 - 1 || view.getLastVisiblePosition() == view.getCount() - holder.activity.pageSize - 1)) {						
			// Prefetch when isLoadEnable is set: with pageSize 10 and 50 rows, a last visible
			// position of 29 or 39 loads with false and sets loadMode 2 on success.
			if(holder.activity.loadInfo(++holder.activity.pageNumber, false)){
				holder.activity.offset = 0;
				holder.activity.loadMode = 2;
			}else{
				holder.activity.pageNumber--;
			}		
		}					
	}
}
