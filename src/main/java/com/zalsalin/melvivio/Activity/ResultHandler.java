/*
 * Handler for the AddWeiboFriend_result screen. As message codes arrive, it toggles the main
 * layout and the friend-search and no-recommendation views, and it feeds the friend adapter. Code
 * 9 shows an error toast and then chains to 77777, which switches to manual search. 88888 binds
 * friendItems to the list, while 66666 puts recommendItems into the adapter and refreshes it.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

final class ResultHandler extends Handler {
	final AddWeiboFriend_result activity;
	
	ResultHandler(AddWeiboFriend_result v) {
		activity = v;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	    switch(msg.what) {
	        case 99999:
	        	//好友推荐列表
	        	activity.applyAddrList((String)msg.obj);
	            break;

	        case 9:
	        	activity.hideMainLayout();
	            AppUtil.showToast(activity.getApplicationContext(), (String)msg.obj);
	            // sendEmptyMessage queues 77777 behind this message, so the search view appears
	            // only after this case returns.
	            activity.handler.sendEmptyMessage(77777);
	            break;

	        case 77777: // 没有推荐好友，试试手动查找
	        	activity.hideMainLayout();
	        	activity.showFriendSearch(true);
	        	activity.showNoRecommend(false);
	        	break;
	        	
	        case 8:
	        	activity.showMainLayout();
	        	break;

	        case 88888: // 显示好友列表
	        	activity.friendAdapter.setData(activity.friendItems, AppConfig.backgroundStyle);
	        	activity.friendList.setAdapter(activity.friendAdapter);
	        	activity.hideMainLayout();
	            break;
	        case 11:
	        	activity.hideMainLayout();
	        	break;
	        case 66666://更新浮动列表
	        	// A null list is handled like an empty one. Search stays hidden in both branches;
	        	// only the no-recommendation view differs.
	        	if(activity.recommendItems==null || activity.recommendItems.size()==0){//推荐为空，显示无推荐按钮
	        		activity.showFriendSearch(false);
	        		activity.showNoRecommend(true);
	        	}else{
	        		activity.showFriendSearch(false);
	        		activity.showNoRecommend(false);
	        	}
	        	activity.friendAdapter.setData(activity.recommendItems, AppConfig.backgroundStyle);
	        	activity.friendAdapter.notifyDataSetChanged();	
	        	break;
	    }
	}
}
