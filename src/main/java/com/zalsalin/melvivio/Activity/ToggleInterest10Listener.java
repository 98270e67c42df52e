/*
 * Toggles interest 10 in the activity's interestSelected array and restyles interestButton10 to
 * match; the array needs at least 11 entries.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest10Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest10Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[10] = !activity.interestSelected[10];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[10]) {
            activity.interestButton10.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton10.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton10.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton10.setTextColor(0xff000000);
        }
    }
}
