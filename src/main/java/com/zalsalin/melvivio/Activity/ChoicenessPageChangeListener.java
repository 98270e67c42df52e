/*
 * Maps each selected pager position to an ad index, taking the position modulo the ad count, and
 * marks that index on the focus view.
 */
package com.zalsalin.melvivio.Activity;

import android.support.v4.view.ViewPager;

public final class ChoicenessPageChangeListener implements ViewPager.OnPageChangeListener {

	final ChoicenessActivity activity;
	
	public ChoicenessPageChangeListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// An empty adList is skipped so the modulo never divides by zero.
		if (activity.adList.size() > 0) {
			int index = arg0 % activity.adList.size();
			activity.focusView.setSelectedIndex(index);			
		}
	}

}
