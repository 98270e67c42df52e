/*
 * Toggles interest 11 in the activity's interestSelected array and restyles interestButton11 to
 * match; the array needs at least 12 entries.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest11Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest11Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[11] = !activity.interestSelected[11];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[11]) {
            activity.interestButton11.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton11.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton11.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton11.setTextColor(0xff000000);
        }
    }
}
