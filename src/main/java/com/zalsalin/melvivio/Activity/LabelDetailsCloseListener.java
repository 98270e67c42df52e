/*
 * Click handler that closes its LabelDetailsActivity by calling finish, whichever view the
 * listener is attached to.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class LabelDetailsCloseListener implements View.OnClickListener {

    final LabelDetailsActivity activity;

    LabelDetailsCloseListener(LabelDetailsActivity labeldetailsactivity) {
        super();
        activity = labeldetailsactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
