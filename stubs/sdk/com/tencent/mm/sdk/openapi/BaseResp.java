/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.openapi): the answer WeChat gives
 * back for a request, with the SDK's error codes.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String transaction;
}
