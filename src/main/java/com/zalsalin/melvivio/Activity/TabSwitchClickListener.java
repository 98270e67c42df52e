/*
 * Switches MainSpitPraiseActivityA between its comment list (index 0) and its praise list (index
 * 1); each instance has a fixed index set at construction. Each click shows the chosen list, hides
 * the other, binds or refreshes its adapter and resets activity.resumeTime. The indicator slides
 * and the tab colours change only when pageStatus shows the other tab, and pageStatus itself
 * changes only when that animation runs.
 */
package com.zalsalin.melvivio.Activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;

import com.zalsalin.melvivio.util.PointStatistics;

public final class TabSwitchClickListener implements OnClickListener {
	
	private final MainSpitPraiseActivityA activity;
	
	private int tabIndex = 0;
	
	

	/**
	 * The index picks the switch branch; any value other than 0 or 1 does nothing on click.
	 */
	public TabSwitchClickListener(MainSpitPraiseActivityA activity , int index)
	{
		super();
		this.activity = activity;
		tabIndex = index;
	}

	@Override
	public void onClick(View arg0) {
		TranslateAnimation animation = null;
		// The indicator slides by the text size plus the item width; for example, 20 + 160 moves
		// it 180 pixels.
		int offset = activity.smallTextSize + activity.itemWidth;
		int duration = 300;
		long now = System.currentTimeMillis();
		long resume_time = now - activity.resumeTime;
		// Clamped to 0 so that a clock set backwards never records a negative duration.
		if(resume_time < 0){
			resume_time = 0;
		}
		switch(tabIndex){
			case 0:
				// A comment list with exactly one entry gets the adapter attached; a longer list
				// is refreshed and scrolled to the top.
				if(activity.commentList.size() == 1){
					activity.commentListView.setBaseAdapter(activity.commentDataManager);
				}
				else{
					activity.commentDataManager.notifyDataSetChanged();
					activity.commentListView.setSelection(0);
				}
				activity.commentListView.setVisibility(View.VISIBLE);
				activity.praiseListView.setVisibility(View.GONE);
				
				// Only the comment tab records the time since resumeTime, and it does so before
				// resumeTime is reset.
				PointStatistics.getInstance().recordDurationWithFlag("3538",activity,resume_time,true);
				
				activity.resumeTime = System.currentTimeMillis();
				if(activity.pageStatus == 1)
				{
					animation = new TranslateAnimation(offset, 0, 0, 0); 
					activity.commentTab.setTextColor(Color.rgb(255,81,144));
					activity.praiseTab.setTextColor(Color.BLACK);
				}
				break;
			case 1:
				// An empty praise list is reloaded instead of being bound or refreshed.
				if(activity.praiseList.size() <= 0){
					activity.reloadPraiseList();
				}
				else{
					if(activity.praiseList.size() == 1){
						activity.praiseListView.setBaseAdapter(activity.praiseDataManager);
					}
					else{
						activity.praiseListView.setSelection(0);
						activity.praiseDataManager.notifyDataSetChanged();
					}
				}
				activity.commentListView.setVisibility(View.GONE);
				activity.praiseListView.setVisibility(View.VISIBLE);
				activity.resumeTime = System.currentTimeMillis();
				if(activity.pageStatus == 0)
				{
					animation = new TranslateAnimation(0, offset, 0, 0); 
					activity.commentTab.setTextColor(Color.BLACK);
					activity.praiseTab.setTextColor(Color.rgb(255,81,144));
				}
				break;
			default:
				break;
		}
		
		if(animation != null)
		{
			// pageStatus follows tabIndex only when an animation was created, and setFillAfter
			// keeps the indicator at its end position.
			activity.pageStatus = tabIndex;
			animation.setFillAfter(true);
			animation.setDuration(duration);
			activity.indicatorView.startAnimation(animation);
		}
	}

}
