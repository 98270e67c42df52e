package com.zalsalin.melvivio.weibo;

import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Loads the Weibo friends (the accounts a user follows) with an access token; the reply is
 * {"users":[{"id","name"}, ...]}.
 */
public final class WeiboUserLoader {
	private final String accessToken;

	public WeiboUserLoader(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void loadUser(long uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", String.valueOf(uid));
		params.add("count", "200");
		params.add("access_token", accessToken);
		AsyncWeiboRunner.request("https://api.weibo.com/2/friendships/friends.json", params, "GET", listener);
	}
}
