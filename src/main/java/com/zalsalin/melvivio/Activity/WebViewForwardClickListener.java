/*
 * Click handler that moves the jump activity's web view one step forward in its browsing history.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class WebViewForwardClickListener implements View.OnClickListener{
	final WebViewJumpActivity activity;
	WebViewForwardClickListener(WebViewJumpActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.webView.goForward();
	}
}
