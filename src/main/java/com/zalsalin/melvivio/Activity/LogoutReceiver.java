package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.ForcedLogoutDialog;

final class LogoutReceiver
  extends BroadcastReceiver
{
  final Activity activity;
  
  LogoutReceiver(Activity paramActivity)
  {
    this.activity = paramActivity;
  }
  
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Any other action is ignored. The IM's "logged in elsewhere" broadcast opens the forced-logout
    // dialog on the held activity.
    if ("com.zalsalin.broadcast.REMOTE_LOGIN".equals(paramIntent.getAction())) {
      ForcedLogoutDialog.show(this.activity);
    }
  }
}
