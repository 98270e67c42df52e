/*
 * Toggles interest 6 in the activity's interestSelected array and restyles interestButton6 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest6Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest6Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[6] = !activity.interestSelected[6];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[6]) {
            activity.interestButton6.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton6.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton6.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton6.setTextColor(0xff000000);
        }
    }
}
