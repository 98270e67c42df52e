/*
 * A ViewPager that takes every touch event for itself and pauses a Timer-driven auto scroll while
 * a finger is down, restarting it on release. A release that moved no more than 5 px becomes a
 * click on the child whose Integer tag equals the current item. startAutoScroll schedules
 * AutoScrollTask on the Timer, and stopAutoScroll cancels and drops the Timer, so the next start
 * builds a new one.
 */
package com.zalsalin.melvivio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

public class MyViewPager extends ViewPager {
	Timer timer;
	int currentPage;
	private boolean autoScroll = true;
	/**
	 * Becomes true once a move strays more than 5 px from the down point, and is cleared on every
	 * up.
	 */
	boolean isDragging = false;
	float downX = 0;
	float downY = 0;

	Context context;

	public MyViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public MyViewPager(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}

	/**
	 * 开始轮播图切换
	 */
	public final void startAutoScroll() {
		if (timer == null) {
			timer = new Timer();
			autoScroll = true;
		}
		// The first run comes after 3000 ms and then repeats every 3000 ms, on the Timer's own
		// background thread.
		timer.schedule(new AutoScrollTask(this), 3000, 3000);
	}

	/**
	 * 停止轮播图切换
	 */
	public final void stopAutoScroll() {
		if (timer != null) {
			// A cancelled Timer cannot take new tasks, so it is dropped here and startAutoScroll
			// creates a fresh one.
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// Asks parents not to intercept, so outer scrolling containers leave drags to this pager.
		// Returning true sends even touches on clickable children here, which is why clicks are
		// dispatched by hand on up.
		super.requestDisallowInterceptTouchEvent(true);
		// 拦截所有事件，由自己处理
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		//先处理自己的事件
		super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
			if(autoScroll){
				// Auto scroll restarts only when more than one page view is attached.
				if (getChildCount() > 1) {
					startAutoScroll();
				}
			}
			// A tap clicks the attached child whose tag matches the current item, so every page
			// view needs an Integer tag.
			for(int i=0;i<getChildCount();i++){
				if(!isDragging){
					View child = getChildAt(i);
					if(((Integer)child.getTag())==getCurrentItem()&&child!=null){
						child.performClick();
						break;
					}
				}
			}
			
			isDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if(Math.abs(ev.getX()-downX)>5||Math.abs(ev.getY() - downY)>5){
				isDragging = true;
			}
			break;
		}
		// Always consumed, so the gesture never returns to a parent or child.
		return true;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
		// Tracks only items set through this method, not pages reached by swiping.
		currentPage = item;
		postInvalidate();
	}
}
