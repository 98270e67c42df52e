/*
 * Sends the user-setting request built from the activity's buildUrl when clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class UserManagementRequestListener implements View.OnClickListener {
    UserManagementRequestListener(UserManagementActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.requestSender = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
        String url = activity.buildUrl(ApiUrls.USER_SETTING_URL);
        // The last argument, 2, is the arg1 value the management handler sends to
        // parseReportResult.
        activity.requestSender.request(url, 4, 2);
    }

    final UserManagementActivity activity;
}
