/*
 * Turns touch gestures into WheelView motion: a drag scrolls it directly, a fling starts the
 * scroller and schedules scroll messages, and a touch during scrolling stops it.
 */
package com.zalsalin.melvivio.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final WheelView wheel;
	
	WheelGestureListener(WheelView view) {
		wheel = view;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// Only a down during scrolling halts the scroller and drops queued scroll messages.
		if (wheel.scrolling) {
			wheel.scroller.forceFinished(true);
			wheel.cancelMessages();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling starts from the absolute pixel position, e.g. item 3 with height 40 and offset
		// 10 gives 130.
		wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollOffset;
		// A cyclic wheel may fling without bound both ways; otherwise the range is 0 to item count
		// times item height.
		int maxY = wheel.cyclic ? Integer.MAX_VALUE : wheel.adapter.size() * wheel.getItemHeight();
		int minY = wheel.cyclic ? -maxY : 0;
		// The velocity is negated, cast and then halved by integer division, so velocityY 2001
		// gives -1000.
		wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		WheelView.scheduleScroll(wheel);
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		WheelView.startScrolling(wheel);
		WheelView.doScroll(wheel, (int) -distanceY);
		return true;
	}
}
