/*
 * Marks female as the chosen sex (selectedSex 1) and swaps the markers; INVISIBLE rather than GONE
 * keeps the hidden marker's space in the layout.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class SexFemaleSelectClick implements View.OnClickListener
{

    SexFemaleSelectClick( SexActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.selectedSex = 1;
        this.activity.maleView.setVisibility( View.INVISIBLE );
        this.activity.femaleView.setVisibility( View.VISIBLE );
    }

    final SexActivity activity;
}
