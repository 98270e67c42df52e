/*
 * Click listener that closes the MarryActivity by finishing it, whichever view was clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MarryCloseListener implements OnClickListener {
	
	private final MarryActivity activity;
	
	MarryCloseListener(MarryActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}

}
