/*
 * Applies results to the new-friend screen on the thread whose looper created it. 502 and 503 from
 * the relay show or refresh the list, 8 and 11 toggle the hint, 9 toasts error text, and 6
 * dispatches a response by its arg1. 112 starts a friend request from the uid and nickname in the
 * message bundle.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.util.Logger;

final class NewFriendHandler extends Handler {
	private final NewFriendActivity activity;
	
	NewFriendHandler(final NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 502:
			NewFriendActivity.hideLoading(activity);
			NewFriendActivity.showFriendList(activity);
			break;
			
		case 503:
			NewFriendActivity.hideLoading(activity);
			NewFriendActivity.refreshFriendList(activity);
			break;
		case 11:
			activity.hideHint();
			break;
		case 6:
			activity.hideHint();
			if( msg.arg1 == 9 ) {
				activity.hideHint();					
				ChatUtil.handleChatMessage(activity, msg);
			}
			else if (msg.arg1 == 2) {
				// arg1 2 is a button-result response. When its flag is enabled, the nickname is
				// cut from the URL held in mUrl, so "...?nickname=a%20b&uid=7" yields "a b" for
				// the say-hi screen.
				Flag flag = NewFriendActivity.parseButtonResult((byte[]) msg.obj, "");
				if (flag.enabled) {
					int tag = msg.getData().getInt("tag");
					String strNickName = AppUtil.urlDecode(AppUtil.substringBetween(msg.getData().getString(
							"mUrl"), "?nickname=", "&uid="));
					Logger.log("lyb", "nickname =" + strNickName);
					NewFriendActivity.openSayHi(activity, tag, strNickName);
				} else {
					// A disabled flag shows its message and sets the shared ChatUtil error flag
					// instead of opening the say-hi screen.
					Toast.makeText(activity, flag.message, Toast.LENGTH_SHORT).show();
					ChatUtil.errorReported = true;
				}
			}
			break;
		case 9:
			activity.hideHint();
			AppUtil.showToast(activity.getApplicationContext(), (String)msg.obj);
			break;
		case 8:
			activity.showHint();
			break;
		case 112:
			int tag_112 = msg.getData().getInt("uid");
			msg.getData().getInt("isblack");
			String strNickName = msg.getData().getString("nickname");

			NewFriendActivity.sendFriendRequest(activity, tag_112, strNickName);

			break;
		}
	}
}
