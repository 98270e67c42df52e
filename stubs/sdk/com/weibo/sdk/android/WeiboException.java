/*
 * Stand-in for the Weibo SDK 2.x (com.weibo.sdk.android.WeiboException): an error answer of the
 * Weibo API.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    private final int statusCode;

    public WeiboException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
