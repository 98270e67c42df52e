/*
 * Handles a dismissal of the logout dialog. With exitApp set, it resets the last-check time to 0,
 * clears the login and online flags, ends the statistics session, marks the app as exiting and
 * kills its own process. Otherwise it only stores the current time as the last check.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;
import android.os.Process;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.statistics.ZalsalinClickAgent;

final class SystemSettingLogoutCancelListener implements DialogInterface.OnCancelListener
{

    SystemSettingLogoutCancelListener( SystemSettingActivity activity,
            boolean exitApp )
    {
        this.activity = activity;
        this.exitApp = exitApp;
    }

    public void onCancel( DialogInterface dialog )
    {
        if ( this.exitApp == true )
        {
            AppUtil.saveLastCheckTime( this.activity, 0L );
            AppUtil.isLoggedIn = false;
            AppUtil.isOnline = false;
            PointStatistics.getInstance().endSession( this.activity );
            AppUtil.isExiting = true;
            ZalsalinClickAgent.onKillProcess( this.activity );
            // All state has to be written before this call, since nothing after killing the
            // process runs.
            Process.killProcess( Process.myPid() );
        }
        else
        {
            AppUtil.saveLastCheckTime( this.activity, System.currentTimeMillis() );
        }
    }

    final SystemSettingActivity activity;
    private final boolean exitApp;
}
