/*
 * Toggles interest 3 in the activity's interestSelected array and restyles interestButton3 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest3Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest3Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[3] = !activity.interestSelected[3];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[3]) {
            activity.interestButton3.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton3.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton3.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton3.setTextColor(0xff000000);
        }
    }
}
