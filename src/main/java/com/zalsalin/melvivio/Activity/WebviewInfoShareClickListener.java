/*
 * Click handler that runs AppUtil's back handling on the info web view, passing the activity's
 * loaded flag as the third argument.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.util.AppUtil;

final class WebviewInfoShareClickListener implements View.OnClickListener{
	final WebviewInfoRelatedActivity activity;
	WebviewInfoShareClickListener(WebviewInfoRelatedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtil.handleBackPress(activity.webView, activity, activity.loaded);
	}	
}
