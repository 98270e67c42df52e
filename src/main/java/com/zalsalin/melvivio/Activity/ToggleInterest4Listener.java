/*
 * Toggles interest 4 in the activity's interestSelected array and restyles interestButton4 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest4Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest4Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[4] = !activity.interestSelected[4];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[4]) {
            activity.interestButton4.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton4.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton4.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton4.setTextColor(0xff000000);
        }
    }
}
