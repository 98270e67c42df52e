package com.zalsalin.melvivio.model;

/**
 * Holds the three token values of one OAuth login. Each is stored and returned unchanged and reads
 * null until set.
 */
public final class OAuthToken {
	private String openId;
	private String accessToken;
	private String refreshToken;
	
	/**
	 * 设置 OPEN ID
	 */
	public final void setOpenId(String openId) {
		this.openId = openId;
	}
	
	/**
	 * 设置 ACCESS TOKEN
	 */
	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	/**
	 * 设置 REFRESH TOKEN
	 */
	public final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	
	/**
	 * 得到 OPEN ID
	 */
	public final String getOpenId() {
		return openId;
	}
	
	/**
	 * 得到 ACCESS TOKEN
	 */
	public final String getAccessToken() {
		return accessToken;
	}
	
	/**
	 * 得到 REFRESH TOKEN
	 */
	public final String getRefreshToken() {
		return refreshToken;							
	}
}
