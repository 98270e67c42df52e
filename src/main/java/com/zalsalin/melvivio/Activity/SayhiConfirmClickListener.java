/*
 * Accepts the say-hi text on confirm. Input that is empty after trimming only shows a long toast
 * and keeps the screen open.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zalsalin.melvivio.util.AppUtil;

final class SayhiConfirmClickListener implements OnClickListener {
	final SayhiPageActivity activity;
	
	SayhiConfirmClickListener(SayhiPageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		String content = activity.contentEdit.getText().toString().trim();
		if(content.length() != 0){//不能为空
			if (AppUtil.isNetworkAvailable(activity)) {
				//保存文本输入框中的内容
				activity.content = activity.contentEdit.getText().toString();
				//确定将要发送信息
				activity.sent = true;
				activity.finish();
			} else{ //无网跳出的Toast
				//提示不发送信息
				activity.sent = false;
				AppUtil.showToast(activity, "网络出现问题，请检查您的网络环境！");
				activity.finish();
			}
		}else{
			Toast.makeText(activity, "您还没有填写验证内容", Toast.LENGTH_LONG).show();
		}
	}
	
}
