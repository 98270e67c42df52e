package com.zalsalin.melvivio.weibo;

public abstract class WeiboBaseApi {
	
    private com.weibo.sdk.android.a_2 tokenInfo;
	private String accessToken;
    /**
     * A null token leaves accessToken null, and request still adds it.
     */
    public WeiboBaseApi(com.weibo.sdk.android.a_2 token)
    {
        tokenInfo = token;
        if(tokenInfo != null)
            accessToken = tokenInfo.b();
    }

	/**
	 * Changes the caller's params by adding access_token.
	 */
	protected final void request(String url, com.weibo.sdk.android.g params, String method, com.weibo.sdk.android.net.g listener)
    {
        params.a("access_token", accessToken);
        com.weibo.sdk.android.net.a_2.a(url, params, method, listener);
    }
}
