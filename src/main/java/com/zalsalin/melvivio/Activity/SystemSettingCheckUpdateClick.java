/*
 * Starts a manual version check from the system settings screen. The progress indicator is shown
 * first, then requestVersionInfo is called with the version URL, a fixed code string, the device
 * IMEI, the channel code and true.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;

final class SystemSettingCheckUpdateClick implements View.OnClickListener
{

    SystemSettingCheckUpdateClick( SystemSettingActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.showProgress();
        this.activity.requestVersionInfo( ApiUrls.host("http://update.example:8091/download/api/versionJson.do"), 
                "3_4_3002", 
                AppUtil.getImei( this.activity ), 
                ApiUrls.channelCode, true );
    }

    final SystemSettingActivity activity;
}
