/*
 * Applies background results to the system settings screen on the handler's thread. Every handled
 * code other than 8 hides the progress indicator before acting. The other codes show toasts, open
 * the update dialog or toggle one layout's clickability.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.R;

final class SystemSettingHandler extends Handler
{

    SystemSettingHandler( SystemSettingActivity activity )
    {
        this.activity = activity;
    }

    public void handleMessage( Message msg )
    {
        super.handleMessage( msg );
        switch( msg.what )
        {
        case 112233:
        	this.activity.hideProgress();
            // Code 112233 reads the update details from the data bundle under msg, force, url,
            // filesize and versionnumber; the same key names are used as extras when the update
            // screen is launched.
            SystemSettingActivity.showUpdateDialog( this.activity, 
                    msg.getData().getString( "msg" ), 
                    msg.getData().getBoolean( "force" ),
                    msg.getData().getString( "url" ), 
                    msg.getData().getInt( "filesize" ), 
                    msg.getData().getString( "versionnumber" ));
            break;

        case 8:
        	this.activity.showProgress();
            break;

        case 9:
            this.activity.hideProgress();
            // Code 9 carries its message string in obj and shows it as a toast with the
            // application context.
            AppUtil.showToast( this.activity.getApplicationContext(), (String)msg.obj );
            break;

        case 112244:
        	this.activity.hideProgress();
            AppUtil.showToast( this.activity, "您已更新至最新版本" );
            break;

        case 112255:
        	this.activity.hideProgress();
            AppUtil.showToast( this.activity, "成功清除缓存" );
            break;

        case 112266:
            this.activity.hideProgress();
            AppUtil.showToast( this.activity, "网络异常" );
            break;
            
        case 112277:
            this.activity.hideProgress();
            // arg1 0 disables layoutE by removing its listener and greying it; arg1 1 restores
            // backListener and the configured background; any other value changes nothing beyond
            // hiding progress.
            if ( msg.arg1 == 0 )
            {
                this.activity.layoutE.setOnClickListener( null );
                this.activity.layoutE.setBackgroundResource( R.drawable.login_round_black );
            }
            else if( msg.arg1 == 1 )
            {
                this.activity.layoutE.setOnClickListener( this.activity.backListener );
                AppConfig.applyBackground( this.activity.layoutE );
            }
            break;
        }
    }

    final SystemSettingActivity activity;
}
