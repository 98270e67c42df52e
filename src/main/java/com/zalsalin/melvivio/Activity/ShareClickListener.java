package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.util.AppUtil;

final class ShareClickListener implements View.OnClickListener{
	final WebViewAnyViewActivity activity;
	
	ShareClickListener(WebViewAnyViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {		
		// Shares the current web view, passing the activity's finishOnBack flag.
		AppUtil.share(activity.webView, activity, activity.finishOnBack);
	}
}
