package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

final class UserDetailFollowListener implements View.OnClickListener {
    UserDetailFollowListener(UserDetailActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        // Following needs a login, meaning defaultCount is not -1 and defaultMode is 1. Otherwise
        // a toast asks the user to log in or register and the login screen opens.
        if (AppConfig.defaultCount != -1 && AppConfig.defaultMode == 1) {
            UserDetailActivity.sendRelationQuery(activity);
        } else {
            AppUtil.showToast(activity, "请登录或者注册，更多精彩内容");
            Intent regIntent = new Intent();
            regIntent.setClass(activity, LoginCuiniaoActivity.class);
            activity.startActivity(regIntent);
        }
    }

    final UserDetailActivity activity;
}
