package com.zalsalin.melvivio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;

import com.zalsalin.melvivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull-to-refresh states of the recommend list (the rule the list's refresh rests on). */
@RunWith(RobolectricTestRunner.class)
public class ListViewForPullToRefreshTest {

	@Test
	public void onlyAReleasePastTheHeaderRefreshesOnceThenTheHeaderHides() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.recommendpageb);
		ListViewForPullToRefresh list = (ListViewForPullToRefresh) activity.findViewById(R.id.listView);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"a", "b", "c"}));
		final int[] refreshes = {0};
		list.setOnRefreshListener(new OnActionListener() {
			public void onAction() { refreshes[0]++; }
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ListViewForPullToRefresh.headerHeight > 0);
		assertEquals(-ListViewForPullToRefresh.headerHeight, topMargin(list));

		// released before the header shows whole: no refresh, the header goes back
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 20);
		assertEquals(RefreshState.PULL_TO_REFRESH, list.state);
		touch(list, MotionEvent.ACTION_UP, 20);
		finishAnimation(list);
		assertEquals(RefreshState.PULL_TO_REFRESH, list.state);
		assertEquals(0, refreshes[0]);

		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 20);
		touch(list, MotionEvent.ACTION_MOVE, 40 + ListViewForPullToRefresh.headerHeight * 2 + 40);
		assertEquals(RefreshState.RELEASE_TO_REFRESH, list.state);
		touch(list, MotionEvent.ACTION_UP, 40 + ListViewForPullToRefresh.headerHeight * 2 + 40);
		assertEquals(RefreshState.REFRESHING, list.state);
		assertEquals(0, refreshes[0]);

		finishAnimation(list);
		assertEquals(1, refreshes[0]);
		shadowOf(Looper.getMainLooper()).idle();
		finishAnimation(list);
		assertEquals(RefreshState.PULL_TO_REFRESH, list.state);
		assertEquals(1, refreshes[0]);
		assertTrue(topMargin(list) < 0);
	}

	private static int topMargin(ListViewForPullToRefresh list) {
		return ((android.view.ViewGroup.MarginLayoutParams) list.contentView.getLayoutParams()).topMargin;
	}

	private static void touch(ListViewForPullToRefresh list, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, 50, y, 0);
		list.onTouchEvent(e);
		e.recycle();
	}

	/** Runs the bounce animation to its end, as the frames of a drawn list would. */
	private static void finishAnimation(ListViewForPullToRefresh list) {
		Animation animation = list.getAnimation();
		if (animation == null || animation.hasEnded()) {
			return;
		}
		long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
		animation.getTransformation(now, new Transformation());
		animation.getTransformation(now + 10000, new Transformation());
	}
}
