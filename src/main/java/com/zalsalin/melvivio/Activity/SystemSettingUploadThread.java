/*
 * Posts the given parameters to a URL on a background thread and hands the reply, as UTF-8 bytes,
 * to handleUpdateResponse together with the encrypted flag. A null reply is treated as a network
 * failure and reported as code 112266, which the settings handler shows as a network-error toast.
 */
package com.zalsalin.melvivio.Activity;

import java.io.UnsupportedEncodingException;
import java.util.List;

import com.zalsalin.melvivio.util.AppUtil;

final class SystemSettingUploadThread extends Thread 
{

    SystemSettingUploadThread( SystemSettingActivity activity, String urlString,
            List params, boolean encrypted )
    {
        this.activity = activity;
        this.url = urlString;
        this.params = params;
        this.encrypted = encrypted;
    }

    public void run()
    {
        String resultString = AppUtil.post( this.url, this.params );
        if ( resultString == null )
        {
            this.activity.handler.sendEmptyMessage( 112266 );
        }
        else
        {
            try
            {
               byte[] result = resultString.getBytes( "UTF-8" );
               SystemSettingActivity.handleUpdateResponse( this.activity, result, this.encrypted );
            }
            catch ( UnsupportedEncodingException e )
            {
                // UTF-8 is a charset that every Java platform must support, so this catch is not
                // expected to run.
                e.printStackTrace();
            }
        }
    }

    final SystemSettingActivity activity;
    private final String url;
    private final List params;
    private final boolean encrypted;
}
