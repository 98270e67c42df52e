/*
 * Follows the public path of CommentSendListener. With a network, non-blank text sets submitted
 * and closes the page, while blank text leaves it open. Without a network it clears submitted,
 * toasts and closes.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class CommentSubmitListener implements View.OnClickListener {
	final CommentPageActivity_A activity;

	CommentSubmitListener(CommentPageActivity_A activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if(AppUtil.isNetworkAvailable(activity)){
			if(activity.contentEdit.getText().toString().trim().length() > 0){

				activity.submitted = true;
				activity.finish();
			}
			
		} else{
			activity.submitted = false;
			AppUtil.showToast(activity,
					"网络出现问题，请检查您的网络环境！");
			activity.finish();
		} 
	}
}
