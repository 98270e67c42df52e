/*
 * Handles a tap on one education option: the tapped view's tag picks the education level and the
 * single check mark to show.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.DialogLabels;

final class EducationTabClickListener implements View.OnClickListener {
    final EducationActivity activity;

    EducationTabClickListener(EducationActivity educationActivity) {
	  activity = educationActivity;
    }

    public final void onClick(View view) {
	  // The tag must be a numeric string that indexes educationLevels; a non-numeric or
	  // out-of-range tag throws.
	  int selected = Integer.parseInt((String)view.getTag());
	  activity.education = DialogLabels.educationLevels[selected];
	  // Exactly one check view, the one at the tapped index, ends up visible; INVISIBLE keeps the
	  // others' space in the layout.
	  for(int j = 0; j < DialogLabels.educationLevels.length; j++)
	  	if(selected == j) {
		    activity.checkViews[j].setVisibility(View.VISIBLE);
		} else {
		    activity.checkViews[j].setVisibility(View.INVISIBLE);
		}
    }
}
