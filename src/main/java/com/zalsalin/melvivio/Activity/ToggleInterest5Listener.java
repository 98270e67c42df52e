/*
 * Toggles interest 5 in the activity's interestSelected array and restyles interestButton5 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest5Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest5Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[5] = !activity.interestSelected[5];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[5]) {
            activity.interestButton5.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton5.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton5.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton5.setTextColor(0xff000000);
        }
    }
}
