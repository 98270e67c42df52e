/*
 * Opens the about screen from the system settings screen when the bound view is clicked, with no
 * extras in the intent.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class SystemSettingAboutClick implements View.OnClickListener
{

    SystemSettingAboutClick( SystemSettingActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        Intent intent = new Intent( this.activity, AboutActivity.class );
        this.activity.startActivity( intent );
    }

    final SystemSettingActivity activity;
}
