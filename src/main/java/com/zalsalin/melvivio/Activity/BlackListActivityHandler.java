/*
 * Main-thread handler for BlackListActivity. It shows or hides loading and toasts errors, and
 * routes code-6 responses by arg1: list responses (2) go to the worker handler for parsing, and
 * removal results (4) are parsed here. Parsed list data returns as 10003 for onListLoaded.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.util.AppUtil;

final class BlackListActivityHandler extends Handler {

	final BlackListActivity activity;
	
	BlackListActivityHandler(BlackListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 113:
			int uid = msg.getData().getInt("uid");
			BlackListActivity.requestUserState(activity, uid);
			break;
		case 10003:
			BlackListActivity.onListLoaded(activity, (ResultData) msg.obj, msg.arg1);
			activity.hideLoading();
			break;
		case 8:
			activity.showLoading();
			break;
		case 9:
			activity.hideLoading();
			AppUtil.showToast(activity.getApplicationContext(), (String) msg.obj);
			break;
		
		case 6:
			// The old list is cleared before parsing. A new Message copies obj and arg1 because
			// the incoming one is still being dispatched.
			if(msg.arg1 == 2) {
				activity.dataManager.clear();
				Message copy = new Message();
				copy.obj = msg.obj;
				copy.arg1 = msg.arg1;
				copy.what = 10002;
				activity.workerHandler.sendMessage(copy);
			}else if(msg.arg1 ==4) {
				Flag ret = UserDetailActivity.parseButtonResult((byte[])msg.obj, "\n");
				// On success the tagged item is set to state 1 and the list is reloaded. On
				// failure the server message is appended to the toast.
				if(ret.enabled) {
					Toast.makeText(activity, "移出黑名单成功", Toast.LENGTH_SHORT).show();
					activity.dataManager.setItemState(msg.getData().getInt("tag"), 1);
					activity.loadBlackList();
				}else {
					Toast.makeText(activity, "移出黑名单失败"+ret.message, Toast.LENGTH_SHORT).show(); 
				}
				activity.hideLoading();
			}
			break;
		}
	}

}
