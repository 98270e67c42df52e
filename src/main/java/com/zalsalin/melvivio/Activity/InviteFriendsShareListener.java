/*
 * Builds an invite link from the current AppConfig.userId and wraps it in a fixed message that
 * also names the activity's nickName. It then hands the whole text to the activity's
 * shareInviteText.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;

final class InviteFriendsShareListener implements View.OnClickListener {
    final InviteFriendsActivity activity;

    InviteFriendsShareListener(InviteFriendsActivity invitefriendsactivity) {
        super();
        activity = invitefriendsactivity;
    }

    @Override
    public final void onClick(View view) {
        // The userId query value is AppConfig.userId appended as text.
        String s = (new StringBuilder(
                "http://invite.example/c?love&userId="))
                .append(AppConfig.userId).toString();
        // The link follows the message's opening text, and nickName sits inside the closing
        // phrase; a null nickName would be appended as the text "null".
        activity.shareInviteText(
                (new StringBuilder(
                        "\u7231\u6253\u626e\u662f\u4e00\u6b3e\u4f18\u79c0\u7684\u63a8\u8350\u65f6\u5c1a\u4fe1\u606f\u7684\u624b\u673a\u8f6f\u4ef6\uff0c\u63a8\u8350\u4f60\u7528\u4e00\u4e0b\u3002\n\n\u4e0b\u8f7d\u5730\u5740  "))
                        .append(s)
                        .append(" \n\u8bb0\u5f97\u5b89\u88c5\u540e\u52a0\u641c\u7d22  \u2018")
                        .append(activity.nickName)
                        .append("\u2019\uff0c\u52a0\u6211\u4e3a\u597d\u53cb\u5427\uff01")
                        .toString());
    }
}
