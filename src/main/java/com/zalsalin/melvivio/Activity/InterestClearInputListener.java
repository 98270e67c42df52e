/*
 * Click handler that empties the InterestActivity search field; setText also fires any TextWatcher
 * attached to that field.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class InterestClearInputListener implements View.OnClickListener {
    final InterestActivity activity;

    InterestClearInputListener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
