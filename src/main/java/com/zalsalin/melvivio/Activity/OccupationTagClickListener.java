/*
 * Selects an occupation from the tapped view's tag and shows the check mark only beside that
 * choice.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.util.DialogLabels;

final class OccupationTagClickListener implements View.OnClickListener {
	
	private final OccupationActivity activity;
	
	OccupationTagClickListener(final OccupationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be a decimal string within the occupations array, and occupationChecks must
		// be at least as long; tag "2" picks occupations[2].
		int index = Integer.parseInt((String) view.getTag());
		activity.occupation = DialogLabels.occupations[index];
		
		for (int i = 0; i < DialogLabels.occupations.length; i++) {
			if (index == i) {
				activity.occupationChecks[i].setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps each check's space, so the rows do not shift.
				activity.occupationChecks[i].setVisibility(View.INVISIBLE);
			}
		}
	}
}
