/*
 * Stand-in for the Weibo SDK 2.x (com.weibo.sdk.android.net.RequestListener): the callback of
 * AsyncWeiboRunner.request. Only the members the app calls.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onError(WeiboException e);
}
