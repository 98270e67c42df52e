/*
 * Click listener that finishes the MainSpitPraiseActivityA, whichever view was clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class SpitPraiseCloseListener implements OnClickListener {
	
	private final MainSpitPraiseActivityA activity;
	
	SpitPraiseCloseListener(MainSpitPraiseActivityA act) 
	{
		super();
		this.activity = act;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finish();
	}

}
