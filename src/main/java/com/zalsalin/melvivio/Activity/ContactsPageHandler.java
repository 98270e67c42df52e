/*
 * UI-side handler for ContactsPageActivity that finishes the flows its requests start. Network
 * replies (what 6) are dispatched by arg1. Code 7 checks a button result and opens say-hi, 8
 * reports a send result, 9 passes a chat message to ChatUtil, 10 updates the new-friend count, and
 * anything else goes to parseResponse. The other codes show or hide the loading indicator, show
 * parsed or stored lists (10003, 10004) or start a friend request (111).
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ChatUtil;
import com.zalsalin.melvivio.util.Logger;

final class ContactsPageHandler
  extends Handler
{
  final ContactsPageActivity activity;
  
  ContactsPageHandler(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    Flag localFlag;
    switch (paramMessage.what)
    {
    default: 
      return;
    case 6: 
      // Only replies whose content_type is text/json are handled. Anything else is dropped without
      // hiding the loading indicator.
      if ("text/json".equals(paramMessage.getData().getString("content_type")))
      {
        if (paramMessage.arg1 == 7)
        {
          localFlag = UserDetailActivity.parseButtonResult((byte[])paramMessage.obj, "");
          if (localFlag.enabled)
          {
            int j = paramMessage.getData().getInt("tag");
            // The nickname is cut from the request URL between ?nickname= and &uid= and
            // URL-decoded, so a URL ending ?nickname=Tom&uid=5 yields Tom.
            String str = AppUtil.urlDecode(AppUtil.substringBetween(paramMessage.getData().getString("mUrl"), "?nickname=", "&uid="));
            Logger.log("dbg", "nickname =" + str);
            ContactsPageActivity.openSayHi(this.activity, j, str);
          }
          else
          {
            Toast.makeText(this.activity, localFlag.message, Toast.LENGTH_SHORT).show();
            // requestFailed is a shared ChatUtil flag. It is also set on network errors for
            // requests 7 and 9 below.
            ChatUtil.requestFailed = true;
          }
          this.activity.uiHandler.sendEmptyMessage(11);
          return;
        }
        if (paramMessage.arg1 == 8)
        {
          localFlag = UserDetailActivity.parseButtonResult((byte[])paramMessage.obj, "\n");
          if (localFlag.enabled) {
            Toast.makeText(this.activity, "发送成功", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(this.activity, "发送失败" + localFlag.message, Toast.LENGTH_SHORT).show();
          }
          this.activity.uiHandler.sendEmptyMessage(11);
          return;
        }
        if (paramMessage.arg1 == 9)
        {
          this.activity.uiHandler.sendEmptyMessage(11);
          ChatUtil.handleChatMessage(this.activity, paramMessage);
          return;
        }
        if (paramMessage.arg1 == 10)
        {
          ContactsPageActivity.parseNewFriendCount(this.activity, (byte[])paramMessage.obj);
          ContactsPageActivity.showNewFriendCount(this.activity);
          return;
        }
        this.activity.parseResponse((byte[])paramMessage.obj, paramMessage.arg1);
        // Only a tag of 1 sends 10000 to uiHandler after parsing.
        if (paramMessage.getData().getInt("tag") == 1) {
          this.activity.uiHandler.sendEmptyMessage(10000);
        }
      }
      return;
    case 8: 
      this.activity.showLoading();
      return;
    case 9: 
      // What 9 carries the error text as obj, which is shown as a toast after the loading
      // indicator is hidden.
      if ((paramMessage.arg1 == 7) || (paramMessage.arg1 == 9)) {
        ChatUtil.requestFailed = true;
      }
      this.activity.hideLoading();
      AppUtil.showToast(this.activity.getApplicationContext(), (String)paramMessage.obj);
      return;
    case 10003: 
      ContactsPageActivity.onListLoaded(this.activity, (ResultData)paramMessage.obj, paramMessage.arg1);
      this.activity.uiHandler.sendEmptyMessage(11);
      return;
    case 10004: 
      ContactsPageActivity.showList(this.activity, paramMessage.arg1);
      this.activity.uiHandler.sendEmptyMessage(11);
      return;
    case 11: 
      this.activity.hideLoading();
      return;
    case 111: 
      int k = paramMessage.getData().getInt("uid");
      String str1 = paramMessage.getData().getString("nickname");
      ContactsPageActivity.requestFriend(this.activity, k, str1);
      return;
    }
  }
}
