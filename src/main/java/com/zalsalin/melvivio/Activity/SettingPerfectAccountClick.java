/*
 * Opens the account-completion screen for a result; request code 1 lets the settings screen
 * recognise the answer when that screen returns.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class SettingPerfectAccountClick implements View.OnClickListener
{

    SettingPerfectAccountClick( SettingActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        Intent intent = new Intent( this.activity, PerfectAccountActivity.class );
        this.activity.startActivityForResult( intent, 1 );
    }

    final SettingActivity activity;
}
