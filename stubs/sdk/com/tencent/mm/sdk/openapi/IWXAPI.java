/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi). It acts as an installed
 * WeChat client that takes every share: sendReq reports the share done to the app's
 * <package>.wxapi.WXEntryActivity, as the WeChat app does, and handleIntent hands that report to
 * the activity's IWXAPIEventHandler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class IWXAPI {
    /** The API level a WeChat client that shares to the timeline reports. */
    static final int TIMELINE_SUPPORTED_API = 0x21020001;
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";

    private final Context context;
    private String appId;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    public boolean isWXAppInstalled() {
        return true;
    }

    public int getWXAppSupportAPI() {
        return TIMELINE_SUPPORTED_API;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        if (appId == null || req.message == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
        intent.putExtra(TRANSACTION, req.transaction);
        context.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) {
            return false;
        }
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_SENT_FAILED);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
