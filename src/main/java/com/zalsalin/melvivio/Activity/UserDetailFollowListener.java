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
        // Following needs a login, meaning userId is not -1 and userState is 1. Otherwise
        // a toast asks the user to log in or register and the login screen opens.
        if (AppConfig.userId != -1 && AppConfig.userState == 1) {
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
