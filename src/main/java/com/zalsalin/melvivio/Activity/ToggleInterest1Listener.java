/*
 * Toggles interest 1 in the activity's interestSelected array and restyles interestButton1 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest1Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest1Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[1] = !activity.interestSelected[1];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[1]) {
            activity.interestButton1.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton1.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton1.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton1.setTextColor(0xff000000);
        }
    }
}
