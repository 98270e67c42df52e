/*
 * Builds Weibo status requests: plain text, text with a URL, and text with a picture. Each request
 * adds the status first. The long and lat values are added only when they are non-empty, and the
 * empty check treats null as empty. Every request is a POST through WeiboBaseApi.request, which
 * adds the access token and runs it asynchronously. The caller's listener receives the result, and
 * each method returns at once without waiting for it.
 */
package com.zalsalin.melvivio.weibo;

import android.text.TextUtils;

public final class WeiboStatusApi extends WeiboBaseApi {

	public WeiboStatusApi(com.weibo.sdk.android.Oauth2AccessToken token) {
		super(token);
	}
	
	public final void updateStatus(String status, String lat, String lon, com.weibo.sdk.android.net.RequestListener listener)
    {
        com.weibo.sdk.android.WeiboParameters params = new com.weibo.sdk.android.WeiboParameters();
        params.add("status", status);
        if(!TextUtils.isEmpty(lon))
            params.add("long", lon);
        if(!TextUtils.isEmpty(lat))
            params.add("lat", lat);
        request("https://api.weibo.com/2/statuses/update.json", params, "POST", listener);
    }
	
	public final void updateStatusWithUrl(String status, String url, String lat, String lon, com.weibo.sdk.android.net.RequestListener listener)
    {
        com.weibo.sdk.android.WeiboParameters params = new com.weibo.sdk.android.WeiboParameters();
        params.add("status", status);
        // The url is added whether or not it is empty, unlike the coordinates.
        params.add("url", url);
        if(!TextUtils.isEmpty(lon))
            params.add("long", lon);
        if(!TextUtils.isEmpty(lat))
            params.add("lat", lat);
        request("https://api.weibo.com/2/statuses/upload_url_text.json", params, "POST", listener);
    }
	
	public final void uploadStatusWithPic(String status, String pic, String lat, String lon, String pid, com.weibo.sdk.android.net.RequestListener listener)
    {
        com.weibo.sdk.android.WeiboParameters params = new com.weibo.sdk.android.WeiboParameters();
        params.add("status", status);
        params.add("pic", pic);
        if(!TextUtils.isEmpty(lon))
            params.add("long", lon);
        if(!TextUtils.isEmpty(lat))
            params.add("lat", lat);
        // pid must not be null, because calling toString on null throws before any request is
        // made. An empty pid simply leaves out annotations.
        if(!TextUtils.isEmpty(pid.toString()))
            params.add("annotations", pid.toString());
        request("https://api.weibo.com/2/statuses/upload.json", params, "POST", listener);
    }
}
