/*
 * Feeds download progress into the update screen. Code 7 records the total length from arg1 and
 * calls saveFile with an empty chunk. Code 6 records the downloaded length from arg1, logs both
 * lengths and passes the chunk in obj to saveFile. Code 991122 reports a download error.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.Logger;

final class SoftUpdateHandler extends Handler 
{

    SoftUpdateHandler( SoftUpdateActivity activity )
    {
        this.activity = activity;
    }

    public void handleMessage( Message msg )
    {
        super.handleMessage( msg );
        switch ( msg.what )
        {
        case 6:
            this.activity.downloadedLength = msg.arg1;
            Logger.log( "download", "curlen = "
                    + this.activity.downloadedLength );
            Logger.log( "download", "maxlength = "
                    + this.activity.totalLength );
            SoftUpdateActivity.saveFile( this.activity, (byte [])msg.obj );
            return;

        case 7:
            this.activity.totalLength = msg.arg1;
            SoftUpdateActivity.saveFile( this.activity, new byte[0] );
            return;

        case 991122:
            SoftUpdateActivity.onDownloadError( this.activity );
            break;
        }
    }

    final SoftUpdateActivity activity;
}
