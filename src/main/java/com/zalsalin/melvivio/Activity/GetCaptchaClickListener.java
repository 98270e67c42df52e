/*
 * Submits the typed captcha to the security-code check endpoint when tapped, throttled by
 * lastClickTime and clickInterval kept on the activity. The answer goes to the activity's handler
 * through a new HttpRequestTask stored on the activity.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;

final class GetCaptchaClickListener implements View.OnClickListener {
    final InputCaptchaActivity activity;

    GetCaptchaClickListener(InputCaptchaActivity inputCaptchaActivity) {
        super();
        activity = inputCaptchaActivity;
    }

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // Example with clickInterval 1000: a click 400 ms after the last accepted one is dropped,
        // one at 1000 ms or later is sent, and a zero or negative gap also passes.
        long elapsed = now - activity.lastClickTime;
        // ignore clicks that follow the previous one too closely
        if (0L >= elapsed || elapsed >= activity.clickInterval) {
            // The time is stored only for accepted clicks, so dropped clicks never push the window
            // forward.
            activity.lastClickTime = now;
            AppUtil.hideSoftInput(activity.captchaEdit, activity);
            String captcha = activity.captchaEdit.getText().toString();
            String codeType;
            // codeType 2 on the activity maps to sCodeType "1", and any other value maps to "0".
            if (activity.codeType == 2)
                codeType = "1";
            else
                codeType = "0";
            Logger.log("RegeditActivity", "codetype = " + codeType);
            activity.requestTask = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
            activity.requestTask.request(ApiUrls.checkSecurityCodeUrl + "?oid=" + AppConfig.userId + "&securityCode=" + captcha + "&sCodeType=" + codeType, 0, 1);
        }
    }
}
