/*
 * Marks male as the chosen sex (selectedSex 0), showing the male marker and hiding the female one
 * while keeping its layout space.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SexMaleSelectClick implements View.OnClickListener
{

    SexMaleSelectClick( SexActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.selectedSex = 0;
        this.activity.maleView.setVisibility( View.VISIBLE );
        this.activity.femaleView.setVisibility( View.INVISIBLE );
    }

    final SexActivity activity;
}
