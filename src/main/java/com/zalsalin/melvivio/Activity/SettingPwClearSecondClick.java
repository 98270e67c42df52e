/*
 * Empties the new-password field of the change-password screen when its clear button is clicked,
 * leaving the other two fields untouched.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SettingPwClearSecondClick implements View.OnClickListener
{

    SettingPwClearSecondClick( SettingPwActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.newPwEdit.setText( "" );
    }

    final SettingPwActivity activity;
}
