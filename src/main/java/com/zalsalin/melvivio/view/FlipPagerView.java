package com.zalsalin.melvivio.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one page of a book and keeps the pages on either side of it. A horizontal fling asks the
 * listener to turn; the listener answers with showNext(page after the new one) or
 * showPrevious(page before the new one), null where the book ends.
 */
public class FlipPagerView extends FrameLayout {
	private final PageTurnListener listener;
	private final GestureDetector detector;
	private View previousPage;
	private View currentPage;
	private View nextPage;

	public FlipPagerView(Context context, PageTurnListener listener) {
		super(context);
		this.listener = listener;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				if (velocityX < 0) {
					FlipPagerView.this.listener.showNextPage();
				} else {
					FlipPagerView.this.listener.showPreviousPage();
				}
				return true;
			}
		});
	}

	/**
	 * Turns forward when a next page is held, then holds the given page as the next one.
	 */
	public final void showNext(View page) {
		if (nextPage != null) {
			previousPage = currentPage;
			currentPage = nextPage;
		}
		nextPage = page;
		showCurrent();
	}

	/**
	 * Turns back when a previous page is held, then holds the given page as the previous one.
	 */
	public final void showPrevious(View page) {
		if (previousPage != null) {
			nextPage = currentPage;
			currentPage = previousPage;
		}
		previousPage = page;
		showCurrent();
	}

	private void showCurrent() {
		if (currentPage == null || currentPage.getParent() == this) {
			return;
		}
		removeAllViews();
		if (currentPage.getParent() != null) {
			((ViewGroup) currentPage.getParent()).removeView(currentPage);
		}
		addView(currentPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Every touch goes through the fling detector and on to the pages, whose items stay tappable.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}
}
