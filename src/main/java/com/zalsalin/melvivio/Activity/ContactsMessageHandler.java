/*
 * Runs on a caller-supplied Looper, does list work for ContactsPageActivity and reports to its
 * uiHandler. Codes 8 and 9 are relayed unchanged. A what-6 reply for list 5 or 6 is stored and
 * then announced as 10004. Code 10001 reloads the search index, and 10002 parses a list and hands
 * the ResultData over as 10003.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.melvivio.data.ResultData;

final class ContactsMessageHandler
  extends Handler
{
  final ContactsPageActivity activity;
  
  ContactsMessageHandler(ContactsPageActivity paramContactsPageActivity, Looper paramLooper, Handler.Callback paramCallback)
  {
    super(paramLooper, paramCallback);
    this.activity = paramContactsPageActivity;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    Object localObject;
    switch (paramMessage.what)
    {
    default: 
      return;
    case 9: 
      this.activity.uiHandler.sendEmptyMessage(9);
      return;
    case 8: 
      this.activity.uiHandler.sendEmptyMessage(8);
      return;
    case 6: 
      // A what-6 reply for any other arg1 breaks out of the switch and is dropped.
      if ((paramMessage.arg1 == 5) || (paramMessage.arg1 == 6))
      {
        int i = paramMessage.arg1;
        ContactsPageActivity.storeList(this.activity, (byte[])paramMessage.obj);
        localObject = new Message();
        ((Message)localObject).arg1 = i;
        ((Message)localObject).what = 10004;
        this.activity.uiHandler.sendMessage((Message)localObject);
        return;
      }
      break;
    case 10001: 
      localObject = (ResultData)paramMessage.obj;
      // clear runs first, so the searcher holds only the new data and no leftovers from the
      // previous set.
      this.activity.contactSearcher.clear();
      this.activity.contactSearcher.setData((ResultData)localObject);
      return;
    case 10002: 
      localObject = ContactsPageActivity.parseList(this.activity, (byte[])paramMessage.obj);
      int j = paramMessage.arg1;
      Message localMessage = new Message();
      localMessage.arg1 = j;
      localMessage.what = 10003;
      localMessage.obj = localObject;
      this.activity.uiHandler.sendMessage(localMessage);
      return;
    }
  }
}
