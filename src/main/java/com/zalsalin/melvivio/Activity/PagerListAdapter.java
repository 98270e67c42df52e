package com.zalsalin.melvivio.Activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PagerListAdapter extends PagerAdapter {
	final MainNavigationActivityA activity;
	public List views;

	public PagerListAdapter(final MainNavigationActivityA act,
			final List pages) {
		activity = act;
		views = pages;
	}

	public final void finishUpdate(final View arg0) {
		
	}

	public final void destroyItem(final View arg0, final int arg1,
			final Object arg2) {
		((ViewPager) arg0).removeView((View) views.get(arg1));

	}

	public final Object instantiateItem(final View arg0, final int arg1) {
		((ViewPager) arg0).addView((View) views.get(arg1), 0);
		return views.get(arg1);
	}

	public final int getCount() {
		return views.size();
	}

	public final boolean isViewFromObject(final View arg0, final Object arg1) {
		return arg0 == arg1;
	}

	public final void restoreState(final Parcelable arg0,
			final ClassLoader arg1) {
		
	}

	public final Parcelable saveState() {
		return null;
	}

	public final void startUpdate(final View arg0) {
		
	}
}
