/*
 * Closes the share-editing screen when the bound view is clicked, dropping any text that has been
 * entered.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class ShareEditFinishClick implements View.OnClickListener
{

    ShareEditFinishClick( ShareEditActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        this.activity.finish();
    }

    final ShareEditActivity activity;
}
