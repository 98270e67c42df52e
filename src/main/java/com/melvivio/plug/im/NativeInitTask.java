package com.melvivio.plug.im;

import android.content.Context;
import android.os.Build;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.NativeUtil;

final class NativeInitTask implements Runnable {
    
    final BootReceive receiver;
    private final Context context;
    
    NativeInitTask(BootReceive receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }
    
    @Override
    public final void run() {
        try {
            System.loadLibrary("Uninstalled-jni");
            
            AppUtil.observerState = 0;
            // 结束之前fork出的监听进程
            if (AppUtil.getObserverPid(context)>0) {
                Logger.log("hode", "kill pid = " + AppUtil.getObserverPid(context));
                android.os.Process.killProcess(AppUtil.getObserverPid(context));
            }
            String url = ApiUrls.uninstallNotify + "?userId=" + AppConfig.userId + "&deviceId=" + AppUtil.getImei(context);
            String url1 = ApiUrls.uninstallFeedback + "?userId=" + AppConfig.userId + "&deviceId=" + AppUtil.getImei(context);
            NativeUtil.getInstance().addParam(url, url1);
            
            Logger.log("hode", "network : fork process reInit!!");
            int ret;
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ret = NativeUtil.getInstance().init(null, "true");
            } else {
                ret = NativeUtil.getInstance().init(NativeUtil.getInstance().getUserSerial("UninstalledObserverActivity", context), "true");
            }
            AppUtil.saveObserverPid(context, ret);
        } catch (Exception e) {
        }
    }
}
