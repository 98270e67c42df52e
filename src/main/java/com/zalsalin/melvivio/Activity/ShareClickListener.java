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
		// Goes back in the web view's history, or with none left closes the screen.
		AppUtil.handleBackPress(activity.webView, activity, activity.finishOnBack);
	}
}
