/*
 * Deletes the app's cache and data directories and the special.db database off the main thread. It
 * then posts code 112255 to the settings handler, which hides the progress indicator and shows a
 * success toast.
 */
package com.zalsalin.melvivio.Activity;

import java.io.File;

import com.zalsalin.melvivio.util.AppUtil;

final class SystemSettingClearCacheThread extends Thread 
{

    SystemSettingClearCacheThread( SystemSettingClearCacheClick clearCacheClick )
    {
        this.clearCacheClick = clearCacheClick;
    }

    public void run()
    {
        super.run();
        AppUtil.deleteFiles( new File( AppUtil.cacheDir ));
        AppUtil.deleteFiles( new File( AppUtil.dataDir ));
        try
        {
            this.clearCacheClick.activity.deleteDatabase( "special.db" );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        // This message is still sent if deleting the database threw, because that exception is
        // caught above.
        this.clearCacheClick.activity.handler.sendEmptyMessage( 112255 );
    }

    final SystemSettingClearCacheClick clearCacheClick;
}
