/*
 * Toggles interest 8 in the activity's interestSelected array and restyles interestButton8 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest8Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest8Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[8] = !activity.interestSelected[8];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[8]) {
            activity.interestButton8.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton8.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton8.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton8.setTextColor(0xff000000);
        }
    }
}
