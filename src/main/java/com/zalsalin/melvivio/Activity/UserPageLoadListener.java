/*
 * On the user page, sends a request to the blacklist-add address for the shown user when clicked,
 * if someone is logged in. Otherwise it toasts a login prompt and opens the login screen.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class UserPageLoadListener implements View.OnClickListener {
    UserPageLoadListener(UserPageActivityA activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public final void onClick(View v) {
        if (AppConfig.userId != -1 && AppConfig.userState == 1) {
            // The tab index given at construction is passed to the request task, and the
            // activity's handler receives the result.
            HttpRequestTask request = new HttpRequestTask(activity, activity.handler, tabIndex, (byte) 0);
            String url = ApiUrls.ADD_BLACKLIST_URL + "?uid=" + activity.userId + "&oid=" + AppConfig.userId;
            // The last argument, 4, selects the add-blacklist branch of UserPageMessageHandler.
            request.request(url, 4, 4);
        } else {
            AppUtil.showToast(activity, "请登录或者注册，更多精彩内容");
            Intent regIntent = new Intent();
            regIntent.setClass(activity, LoginCuiniaoActivity.class);
            activity.startActivity(regIntent);
        }
    }

    final UserPageActivityA activity;
    private final int tabIndex;
}
