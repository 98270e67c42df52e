/*
 * Stand-in for the Weibo SDK 2.x (com.weibo.sdk.android.WeiboDialogError): an error of the
 * authorisation dialog.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message) {
        super(message);
    }
}
