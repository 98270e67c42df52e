/*
 * Listens for app broadcasts on behalf of ContactsPageActivity. Any of the message, private,
 * system, friend-message, friend-message-success and logout actions becomes message 998877 on the
 * page's uiHandler one second later. That message carries the messageId extra when extras exist.
 * The friend-list refresh action redraws the current tab's list directly.
 */
package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

final class ContactsBroadcastReceiver
  extends BroadcastReceiver
{
  final ContactsPageActivity activity;
  
  ContactsBroadcastReceiver(ContactsPageActivity paramContactsPageActivity)
  {
    this.activity = paramContactsPageActivity;
  }
  
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if (("com.zalsalin.broadcast.response.receive.message".equals(str)) || ("com.zalsalin.broadcast.response.receive.privatemessage".equals(str)) || ("com.zalsalin.broadcast.response.receive.systemmessage".equals(str)) || ("com.zalsalin.broadcast.response.receive.friendmessage".equals(str)) || ("com.zalsalin.broadcast.response.receive.friendmessage.success".equals(str)) || ("com.zalsalin.broadcast.logout".equals(str)))
    {
      Message localMessage = new Message();
      localMessage.what = 998877;
      Bundle localBundle = new Bundle();
      if (paramIntent.getExtras() != null) {
        // getLong returns 0 when the extras lack messageId, so the delayed message then carries 0.
        localBundle.putLong("messageId", paramIntent.getExtras().getLong("messageId"));
      }
      localMessage.setData(localBundle);
      this.activity.uiHandler.sendMessageDelayed(localMessage, 1000L);
      return;
    }
    if ("com.zalsalin.broadcast.refresh.friendList".equals(str))
    {
      // Tab 0 redraws list 5 and tab 1 redraws list 6; any other tab ignores the refresh.
      if (this.activity.currentTab == 0)
      {
        ContactsPageActivity.showList(this.activity, 5);
        return;
      }
      if (this.activity.currentTab == 1) {
        ContactsPageActivity.showList(this.activity, 6);
      }
    }
  }
}
