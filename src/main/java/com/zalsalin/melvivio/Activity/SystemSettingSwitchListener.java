/*
 * Stores the notification switch's new state through setNotifyEnabled; both branches pass the same
 * value as flag, so true enables notifications and false disables them.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.NotifyResultCallback;

final class SystemSettingSwitchListener implements NotifyResultCallback
{

    SystemSettingSwitchListener( SystemSettingActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void notifyResult( boolean flag )
    {
        if ( flag == true )
        {
            AppUtil.setNotifyEnabled( this.activity, true );
        }
        else
        {
            AppUtil.setNotifyEnabled( this.activity, false );
        }
    }

    final SystemSettingActivity activity;
}
