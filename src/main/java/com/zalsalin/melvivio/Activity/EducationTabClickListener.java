package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.DialogLabels;

final class EducationTabClickListener implements View.OnClickListener {
    final EducationActivity activity;

    EducationTabClickListener(EducationActivity educationactivity0) {
	  activity = educationactivity0;
    }

    public final void onClick(View view0) {
	  // The view tag must be a numeric string that indexes both educationLevels and checkViews, or
	  // parsing or indexing throws.
	  int i = Integer.parseInt((String)view0.getTag());
	  activity.education = DialogLabels.educationLevels[i];
	  // Exactly one check mark, the tapped one, stays visible.
	  for(int j = 0; j < DialogLabels.educationLevels.length; j++)
	  	if(i == j) {
		    activity.checkViews[j].setVisibility(View.VISIBLE);
		} else {
		    activity.checkViews[j].setVisibility(View.INVISIBLE);
		}
    }
}
