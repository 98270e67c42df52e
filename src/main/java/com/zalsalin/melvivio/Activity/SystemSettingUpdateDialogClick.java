/*
 * Starts the update download screen when the update dialog's button is pressed. It stamps the
 * current time as the last check and passes the download URL, file size and version number as
 * extras.
 */
package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;

final class SystemSettingUpdateDialogClick implements DialogInterface.OnClickListener
{

    SystemSettingUpdateDialogClick( SystemSettingActivity activity, String url, int fileSize, String versionNumber )
    {
        this.activity = activity;
        this.url = url;
        this.fileSize = fileSize;
        this.versionNumber = versionNumber;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        AppUtil.saveLastCheckTime( this.activity, System.currentTimeMillis() );
        
        Intent intent = new Intent();
        // The keys url, filesize and versionnumber are the same names that SystemSettingHandler
        // reads from its bundle when it builds the update dialog.
        intent.putExtra( "url", this.url );
        intent.putExtra( "filesize", this.fileSize );
        intent.putExtra( "versionnumber", this.versionNumber );
        intent.setClass( this.activity, SoftUpdateActivity.class );
        this.activity.startActivity( intent );
    }

    final SystemSettingActivity activity;
    private final String url;
    private final int fileSize;
    private final String versionNumber;
}
