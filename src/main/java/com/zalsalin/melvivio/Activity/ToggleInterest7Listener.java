/*
 * Toggles interest 7 in the activity's interestSelected array and restyles interestButton7 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest7Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest7Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[7] = !activity.interestSelected[7];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[7]) {
            activity.interestButton7.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton7.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton7.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton7.setTextColor(0xff000000);
        }
    }
}
