/*
 * Empties the confirmation field of the change-password screen when its clear button is clicked,
 * leaving the other two fields untouched.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SettingPwClearThirdClick implements View.OnClickListener
{

    SettingPwClearThirdClick( SettingPwActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.confirmPwEdit.setText( "" );
    }

    final SettingPwActivity activity;
}
