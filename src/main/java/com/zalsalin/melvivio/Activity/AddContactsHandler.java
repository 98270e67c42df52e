/*
 * Turns messages posted to the add-contacts screen into updates on the activity it holds. The
 * message code picks the action: show or hide loading, send a friend request, toast a failure,
 * apply a nickname after a friend-button result, or rebind the contact list. Failed results, and
 * code 9 with arg1 2, set the shared ChatUtil.requestFailed flag. Every code 6 result continues
 * into the 9005 branch, so the list is redrawn after each result, whether it succeeded or not.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.util.Logger;

final class AddContactsHandler extends Handler {
	final AddContactsActivity activity;
	AddContactsHandler(AddContactsActivity activity) {
	    this.activity = activity;
	}
	@SuppressWarnings("static-access")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Code 9006 hides the empty layout and shows the progress layout with the
		// no_enable_get_phone_book text, and relabels the send button.
		case 9006:
			activity.hideLoading();
			activity.emptyLayout.setVisibility(View.INVISIBLE);
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.sendButton.setText("重新获取");
			activity.emptyText.setText(activity.getResources().getString(R.string.no_enable_get_phone_book));
			break;
		case 112:
			// 添加：先发好友申请
			int tag = msg.getData().getInt("uid");
			String nickName = msg.getData().getString("nickname");
			activity.requestFriend(tag,nickName);
			break;
		case 8:// 显示转圈对话框
			activity.showLoading();
			break;
		case 9:
			// Only arg1 == 2 sets the flag; msg.obj must be the String shown in the toast.
			if (msg.arg1 == 2) {
				ChatUtil.requestFailed=true;
			}	
			activity.hideLoading();
			AppUtil.showToast(activity.getApplicationContext(), (String) msg.obj);
			break;
		case 6:// 返回结果
			// 处理请求返回的数据
			activity.hideLoading();
			String ct = msg.getData().getString("content_type");
			// Only "text/json" bodies are parsed; any other content type goes straight on to the
			// list refresh.
			if ("text/json".equals(ct)) {
				switch (msg.arg1) {
				case 2:

					// On success the nickname is cut from the request URL and decoded, e.g.
					// "...?nickname=abc&uid=7" gives "abc".
					Flag flag = UserDetailActivity.parseButtonResult((byte[]) msg.obj,"");
					if (flag.enabled) {
						// "tag" is the index that applyNickname updates.
						int index = msg.getData().getInt("tag");
						String url = msg.getData().getString("mUrl");
						
						 
						String nickname =AppUtil.urlDecode(AppUtil.substringBetween(url,"?nickname=", "&uid="));

						Logger.log("dev", "nickname ="+nickname);
						
						activity.applyNickname(index, nickname);
					} else {
						Toast.makeText(activity.context, flag.message, Toast.LENGTH_SHORT)
					.show();
						ChatUtil.requestFailed=true;
					}

					break;
				default:
					break;
				}
			}
			// falls through: the contact list is refreshed after every result
		case 9005:
			activity.hideLoading();
			// The adapter is rebound with the current contacts and background style, so any change
			// from applyNickname appears.
			activity.adapter.setData(activity.contacts, AppConfig.backgroundStyle);
			activity.contactList.setAdapter(activity.adapter);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
			break;
		// Code 9007 hides both layouts and shows only the footer.
		case 9007:
			activity.hideLoading();
			activity.emptyLayout.setVisibility(View.INVISIBLE);
			activity.progressLayout.setVisibility(View.INVISIBLE);
			activity.footer.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
