/*
 * Applies collection page updates on the UI thread. What 8 shows the loading panel; what 9 hides
 * it and toasts the error text. What 10 renders the list after a load or refresh. What 2011
 * records a deleted id and shows the empty-collection message once only header rows remain.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.adapter.CollectionGridAdapter;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class CollectionMessageHandler extends Handler {

	final CollectionPageActivity_A activity;
	
	CollectionMessageHandler(CollectionPageActivity_A activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
			case 8:
				activity.showContentPanel();
				break;
			case 9:
				activity.hideContentPanel();
				AppUtil.showToast(activity.getApplicationContext(), (String)msg.obj);
				// arg1 4 on an error also flags through AppUtil that login is needed.
				if (msg.arg1 == 4) {
					AppUtil.setNeedLogin(activity, true);
				}
				break;
			case 10:
				if(msg.arg1 == 0){
					if(activity.categoryData.items.size() == 0){
						// An empty first load shows the no-collected-items message instead of a
						// list.
						CollectionPageActivity_A.showMessage(activity, "您还没有收藏的宝贝！");
					}else{
						// The adapter is built only when pageIndex is 0. arg1 1 refreshes the
						// existing adapter instead.
						if (activity.pageIndex == 0 ) {
							CollectionPageActivity_A.showList(activity);
							activity.adapter = new CollectionGridAdapter(activity,
									activity.categoryData, activity.handler);
							activity.listView.setAdapter(activity.adapter);
						}
					}
					activity.hideContentPanel();
				}
				else if(msg.arg1 ==1){
					// arg1 1 relies on the adapter already built by an earlier arg1 0 load.
					activity.adapter.setCollection(activity.categoryData);
					activity.adapter.notifyDataSetChanged();
					activity.hideContentPanel();
				}
				else if(msg.arg1 == 4){
					activity.hideContentPanel();
				}
				break;
			case 2011:
				try {
					String result = (String)msg.obj;
					activity.deletedIds.add(result);
					// The adapter has no collection rows left when its count equals the header
					// count, for example one header and a count of 1.
					if (activity.listView.getAdapter().getCount() == activity.listView.getHeaderViewsCount()) {
						CollectionPageActivity_A.showMessage(activity, "您还没有收藏的宝贝！");
					}
				} catch(Exception e) {
					Logger.log("lyb", "exp =" + e.toString());
				}
				
				break;
		}
	}
	
}
