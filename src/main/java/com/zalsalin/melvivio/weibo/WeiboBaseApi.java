/*
 * Base for the Weibo API wrappers: it keeps the token string taken from the access token and adds
 * it as access_token to each request before passing the request to the SDK's asynchronous runner.
 */
package com.zalsalin.melvivio.weibo;

public abstract class WeiboBaseApi {
	
    private com.weibo.sdk.android.Oauth2AccessToken tokenInfo;
	private String accessToken;
    public WeiboBaseApi(com.weibo.sdk.android.Oauth2AccessToken token)
    {
        tokenInfo = token;
        // With a null token, accessToken stays null.
        if(tokenInfo != null)
            accessToken = tokenInfo.getToken();
    }

	protected final void request(String url, com.weibo.sdk.android.WeiboParameters params, String method, com.weibo.sdk.android.net.RequestListener listener)
    {
        params.add("access_token", accessToken);
        com.weibo.sdk.android.net.AsyncWeiboRunner.request(url, params, method, listener);
    }
}
