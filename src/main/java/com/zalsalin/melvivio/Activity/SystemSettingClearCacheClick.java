/*
 * Shows the progress indicator, then clears the caches on a new background thread so that the
 * click returns at once.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SystemSettingClearCacheClick implements View.OnClickListener
{

    SystemSettingClearCacheClick( SystemSettingActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.showProgress();
        (new SystemSettingClearCacheThread( this )).start();
    }

    final SystemSettingActivity activity;
}
