/*
 * Stand-in for the Weibo SDK 2.x (com.weibo.sdk.android.WeiboAuthListener), which cannot be had:
 * the callback of Weibo.authorize. Only the members the app calls.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onError(WeiboDialogError error);

    void onCancel();

    void onWeiboException(WeiboException exception);
}
