/*
 * Click listener that builds a request to ApiUrls.findFriendUrl with a fixed plaid and the current
 * AppConfig.userId as oid. It sends the request through HttpRequestTask, and the reply goes to the
 * catalog's handler.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class InviteClickListener implements View.OnClickListener {
	final AddFriendCatalog catalog;
	
	InviteClickListener(AddFriendCatalog v) {
		catalog = v;
	}
	
	public void onClick(View v) {
		final StringBuilder sb = new StringBuilder();
    	sb.append(ApiUrls.findFriendUrl);
    	sb.append("?plaid=1016and");
    	// userId is read at click time, so it reflects whoever is logged in when the button is
    	// pressed.
    	sb.append("&oid=" + AppConfig.userId);
		
	    final HttpRequestTask task = new HttpRequestTask(catalog, catalog.handler, 0, (byte) 0);
	    task.request(sb.toString(), 0, 0);
	}
}
