/*
 * Closes the sex-selection screen when the bound view is clicked, without touching selectedSex.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SexFinishClick implements View.OnClickListener
{

    SexFinishClick( SexActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.finish();
    }

    final SexActivity activity;
}
