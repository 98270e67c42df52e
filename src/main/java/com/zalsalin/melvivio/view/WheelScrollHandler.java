/*
 * Drives WheelView scrolling from handler messages: each message advances the scroller, scrolls
 * the wheel by the change since the last position and re-sends itself until done. Once done, a
 * message with what 0 leads to flingOrSnap and any other what to notifyScrollingFinished.
 */
package com.zalsalin.melvivio.view;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	final WheelView wheel;

	WheelScrollHandler(WheelView view) {
		super();
		wheel = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currY = wheel.scroller.getCurrY();
		// Old minus new, e.g. going from 130 to 100 scrolls the wheel by +30.
		int delta = wheel.lastScrollY - currY;
		wheel.lastScrollY = currY;
		if (delta != 0) {
			WheelView.doScroll(wheel, delta);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - wheel.scroller.getFinalY()) <= 0) {
			currY = wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
		}
		// The same what is re-sent, so the closing action chosen below holds for the whole scroll.
		if (!wheel.scroller.isFinished()) {
			wheel.handler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheel.flingOrSnap();
		} else {
			wheel.notifyScrollingFinished();
		}
	}
}
