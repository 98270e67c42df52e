/*
 * Empties the old-password field of the change-password screen when its clear button is clicked,
 * leaving the other two fields as they are.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SettingPwClearFirstClick implements View.OnClickListener
{

    SettingPwClearFirstClick( SettingPwActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.oldPwEdit.setText( "" );
    }

    final SettingPwActivity activity;
}
