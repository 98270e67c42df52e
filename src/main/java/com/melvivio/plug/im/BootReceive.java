package com.melvivio.plug.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

/**
 * IMService每10秒的"repeating"闹钟：IM开启时重启IMService，监听进程不在时重新初始化
 */
public class BootReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("im", "BootReceive " + intent.getAction());
        if (AppUtil.shouldRestartService(context)) {
            context.startService(new Intent(context, IMService.class));
        }
        if (AppUtil.getObserverPid(context) <= 0) {
            new Thread(new NativeInitTask(this, context)).start();
        }
    }
}
