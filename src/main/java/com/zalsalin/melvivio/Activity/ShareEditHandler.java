/*
 * Routes messages to the share-editing screen: code 6 passes the received bytes in obj to
 * decodeImage, code 9 shows the string in obj as a toast, and any other code is ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class ShareEditHandler extends Handler
{

    ShareEditHandler( ShareEditActivity activity )
    {
        this.activity = activity;
    }

    public void handleMessage( Message msg )
    {
        super.handleMessage( msg );
        switch ( msg.what )
        {
        case 6:
            this.activity.decodeImage( (byte []) msg.obj );
            return;

        case 9:
            AppUtil.showToast( this.activity.getApplicationContext(), (String) msg.obj );
            return;

        default:
            return;
        }
    }

    final ShareEditActivity activity;
}
