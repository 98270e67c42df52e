/*
 * Adds the shown user to the blacklist when clicked, if someone is logged in. Otherwise it toasts
 * a login prompt and opens the login screen.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class UserManagementBlacklistListener implements View.OnClickListener {
    UserManagementBlacklistListener(UserManagementActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Logged in means AppConfig.userId is not -1 and AppConfig.userState is 1.
        if (AppConfig.userId != -1 && AppConfig.userState == 1) {
            activity.requestSender = new HttpRequestTask(activity, activity.handler, 0, (byte) 0);
            // The uid must sit between "?uid=" and "&oid=", because the handler reads it back from
            // this URL after success.
            String url = ApiUrls.ADD_BLACKLIST_URL + "?uid=" + activity.userId + "&oid=" + AppConfig.userId;
            // The last argument, 3, is the arg1 value that UserManagementMessageHandler treats as
            // add blacklist.
            activity.requestSender.request(url, 4, 3);
        } else {
            AppUtil.showToast(activity, "请登录或者注册，更多精彩内容");
            Intent regIntent = new Intent();
            regIntent.setClass(activity, LoginCuiniaoActivity.class);
            activity.startActivity(regIntent);
        }
    }

    final UserManagementActivity activity;
}
