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
		// Same share call as the other button, passing the activity's finishOnBack flag.
		AppUtil.share(activity.webView, activity, activity.finishOnBack);
	}
	
}
