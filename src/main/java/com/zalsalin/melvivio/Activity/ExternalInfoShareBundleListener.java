/*
 * On click, packs the page's title, image URL, commodity id and web URL into a share Bundle tagged
 * with type 7, with empty commodity info and date, and opens the dialog's share menu over the web
 * view unless that menu is already showing.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Bundle;
import android.view.View;

final class ExternalInfoShareBundleListener implements View.OnClickListener{
	final WebviewExternalInfoRelatedActivity activity;
	ExternalInfoShareBundleListener(WebviewExternalInfoRelatedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", activity.title);
		bundle.putString("image", activity.imageUrl);
		bundle.putString("commodityInfoString", "");
		bundle.putLong("commodityid", activity.commodityId);
		bundle.putInt("type", 7);
		bundle.putString("date", "");
		bundle.putString("weburl", activity.url);
		if(!activity.dialog.isMenuShowing()) {
			activity.dialog.showShare(bundle, activity.webView);
		}
	}
}
