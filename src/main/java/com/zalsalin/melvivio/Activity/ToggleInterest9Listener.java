/*
 * Toggles interest 9 in the activity's interestSelected array and restyles interestButton9 to
 * match, so the flag and the button's look stay paired.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import com.zalsalin.melvivio.R;

final class ToggleInterest9Listener implements View.OnClickListener {
    final InterestActivity activity;

    ToggleInterest9Listener(InterestActivity interestactivity) {
        super();
        activity = interestactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.interestSelected[9] = !activity.interestSelected[9];
        // Selected uses the shared selected background and the activity's text color; unselected
        // goes back to the default stroke and opaque black 0xff000000.
        if (activity.interestSelected[9]) {
            activity.interestButton9.setBackgroundResource(InterestActivity.getSelectedBackground());
            activity.interestButton9.setTextColor(activity.getSelectedTextColor());
        } else {
            activity.interestButton9.setBackgroundResource(R.drawable.stroke_round_default);
            activity.interestButton9.setTextColor(0xff000000);
        }
    }
}
