/*
 * Toggles interest 2 in the activity's interestSelected array and restyles interestButton2 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest2Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest2Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[2] = !activity.interestSelected[2];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[2]) {
            activity.interestButton2.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton2.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton2.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton2.setTextColor(0xff000000);
        }
    }
}
