package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;

/**
 * Sends the typed captcha for a server check, accepting at most one click per clickInterval
 * milliseconds.
 */
final class GetCaptchaClickListener implements View.OnClickListener {
    final InputCaptchaActivity activity;

    GetCaptchaClickListener(InputCaptchaActivity inputcaptchaactivity) {
        super();
        activity = inputcaptchaactivity;
    }

    @Override
    public final void onClick(View view) {
        long l = System.currentTimeMillis();
        long l1 = l - activity.lastClickTime;
        // ignore clicks that follow the previous one too closely
        if (0L >= l1 || l1 >= activity.clickInterval) {
            activity.lastClickTime = l;
            AppUtil.hideSoftInput(activity.captchaEdit, activity);
            String s = activity.captchaEdit.getText().toString();
            String s1;
            // codeType 2 sends sCodeType "1"; every other codeType sends "0".
            if (activity.codeType == 2)
                s1 = "1";
            else
                s1 = "0";
            Logger.log("RegeditActivity", (new StringBuilder("codetype = ")).append(s1).toString());
            // The reply goes to activity.handler; requestTask is replaced on each accepted click.
            activity.requestTask = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
            activity.requestTask.request((new StringBuilder(String.valueOf(ApiUrls.checkSecurityCodeUrl))).append("?oid=").append(AppConfig.userId).append("&securityCode=").append(s).append("&sCodeType=").append(s1).toString(), 0, 1);
        }
    }
}
