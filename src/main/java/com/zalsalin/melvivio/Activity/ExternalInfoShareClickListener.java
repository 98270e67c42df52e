package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.util.AppUtil;

final class ExternalInfoShareClickListener implements View.OnClickListener{
	final WebviewExternalInfoRelatedActivity activity;
	ExternalInfoShareClickListener(WebviewExternalInfoRelatedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Shares the current web view, passing the activity's finishOnBack flag.
		AppUtil.share(activity.webView, activity, activity.finishOnBack);
	}
}
