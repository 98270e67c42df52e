/*
 * Choosing marry state "1" stores the string on the activity, hides the first panel (INVISIBLE, so
 * it keeps its space) and shows the second.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MarryStatusOneListener implements OnClickListener {

	private final MarryActivity activity;
	
	MarryStatusOneListener(MarryActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.marryState = "1";
		
		activity.firstPanel.setVisibility(View.INVISIBLE);
		activity.secondPanel.setVisibility(View.VISIBLE);
	}	

}
