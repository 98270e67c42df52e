package com.zalsalin.melvivio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The flip book of the recommend page: flings ask for a turn, the pages handed back are shown in order. */
@RunWith(RobolectricTestRunner.class)
public class FlipPagerViewTest {

	@Test
	public void flingsTurnPagesAndTheBookHoldsItsNeighbours() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> turns = new ArrayList<String>();
		FlipPagerView book = new FlipPagerView(activity, new PageTurnListener() {
			public void showNextPage() { turns.add("next"); }
			public void showPreviousPage() { turns.add("previous"); }
		});
		activity.setContentView(book, new FrameLayout.LayoutParams(480, 800));
		ProductGroupView[] pages = new ProductGroupView[3];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = new ProductGroupView(activity, i % 2 == 0);
		}
		book.showNext(pages[0]);
		book.showNext(pages[1]);
		assertSame(pages[0], book.getChildAt(0));

		fling(book, 400, 50);
		fling(book, 50, 400);
		assertEquals("[next, previous]", turns.toString());

		book.showNext(pages[2]);
		assertSame(pages[1], book.getChildAt(0));
		book.showNext(null);
		assertSame(pages[2], book.getChildAt(0));
		book.showNext(null);
		assertSame(pages[2], book.getChildAt(0));
		book.showPrevious(pages[0]);
		assertSame(pages[1], book.getChildAt(0));
		assertEquals(1, book.getChildCount());
	}

	private static void fling(FlipPagerView book, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		book.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		for (int i = 1; i <= 4; i++) {
			float x = fromX + (toX - fromX) * i / 4;
			book.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 300, 0));
		}
		book.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 300, 0));
	}
}
