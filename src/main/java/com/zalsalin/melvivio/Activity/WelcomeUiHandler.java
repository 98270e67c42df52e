/*
 * Main message switch for WelcomeActivity, built on a given Looper and callback. It restarts the
 * init request (112244), loads cached data (998866), forwards errors (9) to the download handler,
 * shows the update dialog (112233), routes text/json replies (6), and decides whether to offer a
 * download (991122). Codes 1 and 998877 leave the screen. Many of these codes arrive from the
 * dialog listeners and JsonRequestThread.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;

final class WelcomeUiHandler extends Handler {
	
	final WelcomeActivity activity;
	
	WelcomeUiHandler(WelcomeActivity activity, Looper looper, Handler.Callback callback) {
		// Passing a callback means that, when it returns true for a message, Handler dispatch
		// stops there and handleMessage below is not called.
		super(looper, callback);
		this.activity = activity;
	} 
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	    switch(msg.what) {
        case 1:
        	// uninstalledIntent must be set on the activity before message 1 arrives.
        	activity.startActivity(activity.uninstalledIntent);
        	activity.finish();
        	break;
        	
        case 112244:
			activity.apiTask = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
			activity.apiTask.request(activity.appendCommonParams(ApiUrls.initUrl), 0, 1);
            break;
    		
        case 998866:
        	Logger.log("load cache");
        	// 加载缓存
        	activity.apiTask = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
			// Unlike the init request, the cache URL gets page params with AppConfig.userId, and
			// the last request argument is 60000 instead of 1.
			activity.apiTask.request(activity.appendPageParams(ApiUrls.cacheUrl, AppConfig.userId), 0, 60000);
            break;
            
        case 998877:
        	// 清除上一次登录信息
			AppUtil.showToast(activity, "嘘！别喊，重启！爱打扮将满血复活！");
			AppUtil.saveLastCheckTime(activity, 0L);
			AppUtil.isLoggedIn = false;
			AppUtil.needsRelogin = false;
			// 转到登录界面
			final Intent loginIntent = new Intent();
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			loginIntent.setClass(activity, FirstPageActivity.class);
			loginIntent.putExtra("type", 1);
			activity.startActivity(loginIntent);
			activity.finish();
            break;
            
        case 9:
			// A new Message is built because msg is still being dispatched and cannot be sent
			// again; only what and obj carry over.
			Message message = new Message();
			message.what = 9;
			message.obj = msg.obj;
			
			activity.downloadHandler.sendMessage(message);
			break;
			
        case 112233:
        	// show dialog
			activity.showUpdateDialog(msg.getData().getString("msg"), msg.getData().getBoolean("force"), msg.getData().getString("url"), msg.getData().getInt("filesize"), msg.getData().getString("versionnumber"));
        	break;
        	
        case 6:
        	if("text/json".equals((msg.getData().getString("content_type")))){
        		// Within text/json replies, arg1 110 goes to processSpecialResponse and any other
        		// value to processApiRequestReturn; other content types are dropped.
        		if(msg.arg1 == 110){
        			activity.processSpecialResponse((byte[])msg.obj, msg.arg1);
        			break;
        		}
        		activity.processApiRequestReturn((byte[])msg.obj, msg.arg1, msg.getData().getString("content_type"));
    		}
    		break;
    		
        case 991122:
			// 距上次检查超过一天才提示
			if (System.currentTimeMillis() - AppUtil.getLastCheckTime(activity) > 86400000L) {
				activity.showDownloadDialog((String)msg.obj);
			} else {
				activity.handler.sendEmptyMessage(112244);
			}
			break;
	    }
	}

	
}
