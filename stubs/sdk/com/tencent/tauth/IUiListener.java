/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth.IUiListener), which cannot be had: the
 * callback through which Tencent.login, shareToQQ and UserInfo.getUserInfo report their outcome.
 * Only the members the app calls.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
