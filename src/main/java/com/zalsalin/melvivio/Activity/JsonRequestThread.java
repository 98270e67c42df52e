/*
 * Background thread that posts params to url through AppUtil.post. It hands the JSON text, as
 * UTF-8 bytes, to WelcomeActivity.processApiRequestReturn with content type text/json. A null
 * reply or any exception sends message 112244 to the activity's handler instead.
 */
package com.zalsalin.melvivio.Activity;

import java.util.List;

import com.zalsalin.melvivio.util.AppUtil;

final class JsonRequestThread extends Thread {
	
	final WelcomeActivity activity;
	
	private final String url;
	private final List params;
	
	JsonRequestThread(WelcomeActivity activity, String url, List params) {
		this.activity = activity;
		this.url = url;
		this.params = params;
	}
	
	public final void run() {
		final String json = AppUtil.post(url, params);
	    try {
	        if (json == null) {
	            activity.handler.sendEmptyMessage(112244);
	        } else {
	        	// processApiRequestReturn is called on this worker thread, not through the
	        	// handler.
	        	activity.processApiRequestReturn((json.getBytes("UTF-8")), 0, "text/json");
	        }
	    } catch (Exception e) {
	        activity.handler.sendEmptyMessage(112244);
	    }
	}
}
