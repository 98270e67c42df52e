/*
 * Handles the comment page's send button. Without a network it clears submitted, shows a network
 * error toast and closes the page. With a network, a public comment closes the page with submitted
 * set only when its trimmed text is non-empty. A private message is handed to the activity to
 * store and send.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class CommentSendListener implements View.OnClickListener {
	final CommentPageActivity_A activity;

	CommentSendListener(CommentPageActivity_A activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if(AppUtil.isNetworkAvailable(activity)){
			// 发评论(公开)
			if(!activity.privateMessage){
				// Blank public text leaves the page open and submitted unchanged.
				if(activity.contentEdit.getText().toString().trim().length() > 0){
					activity.submitted = true;
					activity.finish();
				}
			}
			// 发私信
			else{
				Logger.log("console", "评价私信信息......");
				activity.storeToDBAndSendToServer();
			}
			
		} else{
			activity.submitted = false;
			AppUtil.showToast(activity,
					"网络出现问题，请检查您的网络环境！");
			activity.finish();
		} 
	}
}
