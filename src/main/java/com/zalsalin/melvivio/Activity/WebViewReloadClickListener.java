package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.util.AppUtil;

final class WebViewReloadClickListener implements View.OnClickListener{
	final WebViewJumpActivity activity;
	WebViewReloadClickListener(WebViewJumpActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Without network, sends 9 to show the error state instead of reloading.
		if (!AppUtil.isNetworkAvailable(activity)) {
			// 弹出没网络错误提示
			activity.handler.sendEmptyMessage(9);
		} else {
			activity.webView.reload();
		}	
	}
}
