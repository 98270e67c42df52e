/*
 * Drives the user detail screen from request messages. A start shows loading, and a failure hides
 * it and toasts the text. A response hides loading and then branches on arg1: 1 is the screen's
 * main data, 10 a check before opening the say-hi page, and 11 a message-permission check before
 * the send-message screen.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;

final class UserDetailMessageHandler extends Handler {
    UserDetailMessageHandler(UserDetailActivity activity) {
        this.activity = activity;
    }
    
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        
        case 6: // response received
            activity.hideLoading();
            
            // Loading is hidden before the branch, so it clears even for arg1 values that match no
            // branch.
            if (msg.arg1 == 1) {
                activity.handleResponse((byte[]) msg.obj);
            } else if (msg.arg1 == 10) {
                // Parsed with an empty separator; enabled opens the say-hi page, otherwise the
                // server's message is toasted.
                Flag flag = UserDetailActivity.parseButtonResult((byte[]) msg.obj, "");
                if (flag.enabled) {
                    UserDetailActivity.openSayHiPage(activity);
                } else {
                    Toast.makeText(activity, flag.message, Toast.LENGTH_SHORT).show();
                }
                // Runs after either outcome, so the screen can load again whether or not the check
                // passed.
                UserDetailActivity.resetCanLoad(activity);
            } else if (msg.arg1 == 11) {
                // A refused status toasts and sets ChatUtil.sendButtonClickable back to true; any
                // other status opens SendMessageActivity with uid and nickname under request code
                // 9002.
                if (ChatUtil.parseStatus((byte[])msg.obj) == UserInfo.MESSAGE_REFUSED) {
                    
                    Toast.makeText(activity, "由于对方设置，无法发送消息", Toast.LENGTH_SHORT).show();
                    ChatUtil.sendButtonClickable = true;
                } else {
                	Intent intent = new Intent(activity, SendMessageActivity.class);
                	intent.putExtra("uid", activity.userId);
                	intent.putExtra("nickname", activity.nickname);
                	activity.startActivityForResult(intent, 9002);
                }
            	UserDetailActivity.resetCanLoad(activity);
            }
            break;

        case 9: // request failed, obj holds the message
            activity.hideLoading();
            AppUtil.showToast(activity, (String) msg.obj);
            break;
            
        case 8: // request started
            activity.showLoading();
            break;
            
        default:
            break;
        }
    }

    final UserDetailActivity activity;
}
