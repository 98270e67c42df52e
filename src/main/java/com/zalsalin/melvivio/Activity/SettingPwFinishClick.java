/*
 * Closes the change-password screen when the bound view is clicked, discarding whatever has been
 * typed into its fields.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SettingPwFinishClick implements View.OnClickListener
{

    SettingPwFinishClick( SettingPwActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.finish();
    }

    final SettingPwActivity activity;
}
