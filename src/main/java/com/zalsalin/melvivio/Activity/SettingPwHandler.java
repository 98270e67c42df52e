/*
 * Applies the change-password request's progress and results to the screen on the handler's
 * thread. Code 8 shows the progress indicator, code 9 hides it and toasts the string in obj, and
 * any other unlisted code is ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class SettingPwHandler extends Handler 
{

    SettingPwHandler( SettingPwActivity activity )
    {
        this.activity = activity;
    }

    public void handleMessage( Message msg )
    {
        super.handleMessage( msg );
        switch( msg.what )
        {
        case 0x08:
            this.activity.showProgress();
            return;

        case 0x09:
            this.activity.hideProgress();
            AppUtil.showToast( this.activity, (String)msg.obj );
            return;

        case 0x06:
            this.activity.hideProgress();
            // Code 6 carries the raw response bytes in obj and their content type in the data
            // bundle under content_type, and both go to handleResponse.
            SettingPwActivity.handleResponse( this.activity,
                    (byte[])msg.obj, msg.getData().getString( "content_type" )
                    );
            return;

        default:
            return;
        }
    }

    final SettingPwActivity activity;
}
