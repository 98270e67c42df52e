/*
 * Background task that reports a completed share or invite. run builds three form fields (login
 * type 1, the current user id from AppConfig, the content id) and posts them to the history URL. A
 * null reply gets one retry, then the reply is URL-decoded and logged, or a no-result line is
 * logged.
 */
package com.zalsalin.melvivio.qqlogin;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HistoryLoader implements Runnable {
	/**
	 * Used only for its logTag, which it reads straight from the listener's package-private field.
	 */
	final QqLoginListener owner;
	private final long contentId;
	
	HistoryLoader(QqLoginListener owner, long contentId) {
		this.owner = owner;
		this.contentId = contentId;
	}
	
	@Override
	public final void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("logintype", "1"));
        params.add(new BasicNameValuePair("oid", "" + AppConfig.userId));
        // The invite path passes 0, so it sends cid=0.
        params.add(new BasicNameValuePair("cid", "" + contentId));
 
    	String json = AppUtil.post(ApiUrls.historyUrl, params);
	    	
    	// A null reply triggers exactly one more attempt with the same params; a second null falls
    	// through to the no-result branch.
    	if (json == null) {
    		json = AppUtil.post(ApiUrls.historyUrl, params);
    	}
    	
    	if (json != null) {
			String history = AppUtil.urlDecode(json);
			Logger.log(owner.logTag, "history = " + history);
        } else {
			Logger.log(owner.logTag, "no result");
        }
    }
}
