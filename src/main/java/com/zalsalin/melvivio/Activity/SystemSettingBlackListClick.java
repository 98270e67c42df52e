/*
 * Opens the blacklist screen from the system settings screen when the bound view is clicked; the
 * intent carries no extras.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class SystemSettingBlackListClick implements View.OnClickListener
{

    SystemSettingBlackListClick( SystemSettingActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        Intent intent = new Intent( this.activity, BlackListActivity.class );
        this.activity.startActivity( intent );
    }

    final SystemSettingActivity activity;
}
