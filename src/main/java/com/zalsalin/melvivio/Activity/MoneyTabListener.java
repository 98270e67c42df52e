/*
 * Click listener shared by the income options: it stores the tapped option's range as money and
 * shows only that option's check mark.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalsalin.melvivio.util.DialogLabels;

final class MoneyTabListener implements OnClickListener {
	
	final MoneyActivity activity;
	
	MoneyTabListener(MoneyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Each option's tag must be a numeric string inside incomeRanges' bounds; e.g. tag "2"
		// selects incomeRanges[2].
		int index = Integer.parseInt((String)v.getTag());				
		activity.money = DialogLabels.incomeRanges[index];
		for (int j = 0; j < DialogLabels.incomeRanges.length; j++) {
			if (index == j) {
				activity.checkMarks[j].setVisibility(View.VISIBLE);
			} else {
				activity.checkMarks[j].setVisibility(View.INVISIBLE);
			}
		}
	}
}
