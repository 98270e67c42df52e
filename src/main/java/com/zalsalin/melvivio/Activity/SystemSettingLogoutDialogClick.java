/*
 * Handles a button press on the logout dialog the same way SystemSettingLogoutCancelListener
 * handles a cancel, except that exiting also clears the stored user info; without exitApp, only
 * the current time is stored as the last check time.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;
import android.os.Process;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.statistics.ZalsalinClickAgent;

final class SystemSettingLogoutDialogClick implements DialogInterface.OnClickListener
{

    SystemSettingLogoutDialogClick( SystemSettingActivity activity,
            boolean exitApp )
    {
        this.activity = activity;
        this.exitApp = exitApp;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        if ( this.exitApp == true )
        {
            AppUtil.saveLastCheckTime( this.activity, 0L );
            // User info is cleared only on this path, not when the dialog is cancelled.
            AppUtil.clearUserInfo( this.activity );
            AppUtil.isLoggedIn = false;
            AppUtil.isOnline = false;
            PointStatistics.getInstance().endSession( this.activity );
            AppUtil.isExiting = true;
            ZalsalinClickAgent.onKillProcess( this.activity );
            // Killing the process ends execution here, so the flags and the session end above must
            // come first.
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
