/*
 * Runs on a caller-supplied Looper and turns request outcomes into messages for
 * CommodityListActivity's uiHandler. The parsing happens here, so the UI side only refreshes.
 * Codes 7 and 8 are relayed as empty messages, 9 passes its object through, and 6 is parsed
 * according to arg1.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Forwards network results to the activity's UI handler
final class CommodityListHandler2
  extends Handler
{
  final CommodityListActivity activity;
  
  CommodityListHandler2(CommodityListActivity paramCommodityListActivity, Looper paramLooper, Handler.Callback paramCallback)
  {
    super(paramLooper, paramCallback);
    this.activity = paramCommodityListActivity;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    Message localMessage;
    switch (paramMessage.what)
    {
    default: 
      return;
    case 7: 
      this.activity.uiHandler.sendEmptyMessage(7);
      return;
    case 8: 
      this.activity.uiHandler.sendEmptyMessage(8);
      return;
    case 6: 
      // An arg1 of 1000 marks a result-style reply, which is parsed and followed by no UI message.
      if (paramMessage.arg1 == 1000)
      {
        this.activity.parseResultResponse((byte[])paramMessage.obj);
        return;
      }
      this.activity.parseProductList((byte[])paramMessage.obj, paramMessage.arg1);
      // A new Message is built instead of re-sending the incoming one, which is still being
      // dispatched. arg2 carries the request's tag value from the data bundle.
      localMessage = new Message();
      localMessage.what = 10;
      localMessage.arg1 = paramMessage.arg1;
      localMessage.arg2 = paramMessage.getData().getInt("tag");
      this.activity.uiHandler.sendMessage(localMessage);
      return;
    case 9: 
      localMessage = new Message();
      localMessage.what = 9;
      localMessage.obj = paramMessage.obj;
      this.activity.uiHandler.sendMessage(localMessage);
      return;
    }
  }
}
