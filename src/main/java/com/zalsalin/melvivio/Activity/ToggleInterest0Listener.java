/*
 * Toggles interest 0 in the activity's interestSelected array and restyles interestButton0 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest0Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest0Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[0] = !activity.interestSelected[0];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[0]) {
            activity.interestButton0.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton0.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton0.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton0.setTextColor(0xff000000);
        }
    }
}
