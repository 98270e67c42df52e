/*
 * Closes the system settings screen when the bound view is clicked, returning to the screen
 * beneath it.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SystemSettingFinishClick implements View.OnClickListener
{

    SystemSettingFinishClick( SystemSettingActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.finish();
    }

    final SystemSettingActivity activity;
}
