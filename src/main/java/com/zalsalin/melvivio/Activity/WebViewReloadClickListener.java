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
		// Without network, sends 9 with the no-network notice, as the page's client does, instead of reloading.
		if (!AppUtil.isNetworkAvailable(activity)) {
			// 弹出没网络错误提示
			activity.handler.sendMessage(activity.handler.obtainMessage(9, 0, 0, "网络不可用，请检查网络设置"));
		} else {
			activity.webView.reload();
		}	
	}
}
