/*
 * Opens WeiboLoginActivity in weiboFriend mode, passing as extras an invite link built from
 * AppConfig.userId and the activity's Sina nickname and uid.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

final class InviteWeiboFriendListener implements View.OnClickListener {
    final InviteWeiboActivity activity;

    InviteWeiboFriendListener(InviteWeiboActivity inviteweiboactivity) {
        super();
        activity = inviteweiboactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WeiboLoginActivity.class);
        // title and text are sent as empty strings.
        intent.putExtra("title", "");
        String s = (new StringBuilder(
                "http://invite.example/c?sfan&userId="))
                .append(AppConfig.userId).toString();
        intent.putExtra("urlString", s);
        intent.putExtra("actionType", "weiboFriend");
        intent.putExtra("text", "");
        intent.putExtra("sinaNickName", activity.sinaNickName);
        intent.putExtra("sinaUid", activity.sinaUid);
        activity.startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so leaving the Weibo
        // screen does not return here.
        activity.finish();
    }
}
