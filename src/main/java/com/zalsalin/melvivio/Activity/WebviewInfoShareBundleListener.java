/*
 * On click, builds a share Bundle with type 6 from the page's title, image, commodity id, date and
 * URL, leaving commodity info empty. It opens loadingDialog's share menu over the web view unless
 * that menu is already showing.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.view.View;

final class WebviewInfoShareBundleListener implements View.OnClickListener{
	final WebviewInfoRelatedActivity activity;
	WebviewInfoShareBundleListener(WebviewInfoRelatedActivity activity){
		this.activity =activity;
	}
	
	@Override
	public void onClick(View v) {		
		Bundle bundle = new Bundle();
		bundle.putString("title", activity.title);
		bundle.putString("image", activity.image);
		bundle.putString(
				"commodityInfoString", "");
		bundle.putLong("commodityid",
				activity.commodityId);
		bundle.putInt("type", 6);
		bundle.putString("date", activity.date);
		bundle.putString("weburl", activity.url);
		if (!activity.loadingDialog.isMenuShowing()) {
			activity.loadingDialog.showShare(bundle,
					activity.webView);
		}
	}	
	
}
