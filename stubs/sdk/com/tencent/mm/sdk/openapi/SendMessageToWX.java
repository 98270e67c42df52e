/*
 * Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi): a share request and
 * its answer.
 */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static final class Req {
        public String transaction;
        public WXMediaMessage message;
        /** 0 = a chat, 1 = the timeline. */
        public int scene;
    }

    public static final class Resp extends BaseResp {
    }
}
