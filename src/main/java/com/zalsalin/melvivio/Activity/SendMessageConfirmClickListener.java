/*
 * Confirms the text on the send-message screen. Input that is blank after trimming only shows a
 * long toast; otherwise the screen always closes.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zalsalin.melvivio.util.AppUtil;

final class SendMessageConfirmClickListener implements OnClickListener {
	final SendMessageActivity activity;
	
	SendMessageConfirmClickListener(SendMessageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		String content = activity.messageEdit.getText().toString().trim();
		if(content.length() != 0){//不能为空
			if (AppUtil.isNetworkAvailable(activity)) {
				// The untrimmed text is kept in msg, and sent is true only when the network is
				// available. Offline, sent is false and a toast appears before finishing.
				activity.msg = activity.messageEdit.getText().toString();
				activity.sent = true;
				activity.finish();
			} else{
				activity.sent = false;
				AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
				activity.finish();
			}
		}else{
			Toast.makeText(activity, "您还没有填写消息内容", Toast.LENGTH_LONG).show();
		}
	}
	
}
