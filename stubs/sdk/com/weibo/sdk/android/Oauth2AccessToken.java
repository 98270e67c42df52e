/*
 * Stand-in for the Weibo SDK 2.x (com.weibo.sdk.android.Oauth2AccessToken): an access token and
 * the time it expires.
 */
package com.weibo.sdk.android;

public class Oauth2AccessToken {
    private final String token;
    private final long expiresTime;

    /** expiresIn: seconds from now, as text. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
