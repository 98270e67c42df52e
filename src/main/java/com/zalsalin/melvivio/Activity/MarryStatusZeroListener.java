/*
 * Choosing marry state "0" stores the string on the activity, shows the first panel and makes the
 * second INVISIBLE, the mirror of the state-1 listener.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MarryStatusZeroListener implements OnClickListener {

	private final MarryActivity activity;
	
	MarryStatusZeroListener(MarryActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.marryState = "0";
		
		activity.firstPanel.setVisibility(View.VISIBLE);
		activity.secondPanel.setVisibility(View.INVISIBLE);
	}

}
