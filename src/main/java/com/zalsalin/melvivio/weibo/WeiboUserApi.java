package com.zalsalin.melvivio.weibo;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Reads the signed-in Weibo account: its uid, then its profile. Like WeiboStatusApi, every call
 * goes through request, which adds the access token.
 */
public final class WeiboUserApi extends WeiboBaseApi {

	public WeiboUserApi(Oauth2AccessToken token) {
		super(token);
	}

	public final void requestUid(RequestListener listener) {
		request("https://api.weibo.com/2/account/get_uid.json", new WeiboParameters(), "GET", listener);
	}

	public final void requestUserInfo(String uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", uid);
		request("https://api.weibo.com/2/users/show.json", params, "GET", listener);
	}
}
