/*
 * Starts sharing from the share-editing screen only when a network connection is reported
 * available; otherwise it shows a toast asking the user to check the network, and nothing is sent.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class ShareEditSubmitClick implements View.OnClickListener
{

    ShareEditSubmitClick( ShareEditActivity activity )
    {
        this.activity = activity;
    }

    public final void onClick( View v )
    {
        if ( AppUtil.isNetworkAvailable( this.activity ))
        {
            ShareEditActivity.startShare( this.activity );
        }
        else
        {
            AppUtil.showToast( this.activity, "网络出现问题，请检查您的网络环境！" );
        }
    }

    final ShareEditActivity activity;
}
