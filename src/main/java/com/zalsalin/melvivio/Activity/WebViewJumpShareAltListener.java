package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.util.AppUtil;

final class WebViewJumpShareAltListener implements View.OnClickListener{
	final WebViewJumpActivity activity;
	WebViewJumpShareAltListener(WebViewJumpActivity activity){
		this.activity = activity;
	}	
	
	@Override
	public void onClick(View v) {
		// Same back step as the title button, passing the activity's finishOnBack flag.
		AppUtil.handleBackPress(activity.webView, activity, activity.finishOnBack);
	}
	
}
