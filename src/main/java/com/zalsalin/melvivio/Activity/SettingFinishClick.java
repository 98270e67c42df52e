/*
 * Closes the settings screen when the bound view is clicked, returning to the screen beneath it.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SettingFinishClick implements View.OnClickListener
{

    SettingFinishClick( SettingActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.finish();
    }

    final SettingActivity activity;
}
