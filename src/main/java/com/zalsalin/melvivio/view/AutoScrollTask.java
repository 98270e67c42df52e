/*
 * On each timer tick, hands a PageAdvanceRunnable to the UI thread of the pager's context, which
 * must be an Activity or the cast fails.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask
{
	final MyViewPager pager;
        
	AutoScrollTask(MyViewPager viewPager) {
		pager = viewPager;
	}

	@Override
	public final void run() {
		((Activity)(pager.context)).runOnUiThread(new PageAdvanceRunnable(this));				
	}
}
