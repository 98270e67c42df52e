/*
 * Updates the share screen's remaining-character counter as the content field changes.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareEditTextWatcher implements TextWatcher
{

    ShareEditTextWatcher( ShareEditActivity activity )
    {
        this.activity = activity;
    }

    public void afterTextChanged( Editable editable )
    {
        int i = this.activity.contentEdit.getText().length();
        // An empty field is counted as the length of its hint, e.g. maxLength 140 with a
        // 20-character hint shows 120, not 140.
        if ( i == 0 )
        {
        	i = this.activity.contentEdit.getHint().length();
        }
        
        this.activity.remainingCount = this.activity.maxLength - i;
        this.activity.countView.setText( "" + this.activity.remainingCount );
    }

    public void beforeTextChanged( CharSequence text, int start, int count, int after )
    {
        // Before and during a change the last stored count is only redrawn; afterTextChanged is
        // the one place that recomputes it.
        this.activity.countView.setText( "" + this.activity.remainingCount );
    }

    public void onTextChanged( CharSequence text, int start, int before, int count )
    {
        this.activity.countView.setText( "" + this.activity.remainingCount );
    }

    final ShareEditActivity activity;
}
