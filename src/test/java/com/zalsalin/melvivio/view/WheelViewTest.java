package com.zalsalin.melvivio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zalsalin.melvivio.adapter.ObjectIndex;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The wheel rules the city picker rests on: a drag or a fling turns it, and its listener is told once it stops. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void flingTurnsTheWheelAndTellsTheListenerWhenItStops() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity, Robolectric.buildAttributeSet().build());
		String[] items = new String[30];
		for (int i = 0; i < items.length; i++) {
			items[i] = "省" + i;
		}
		wheel.setAdapter(new ObjectIndex(items, (byte) 0));
		final int[] stops = {0};
		final int[] stoppedAt = {-1};
		wheel.addScrollingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w) { stops[0]++; stoppedAt[0] = w.getCurrentItem(); }
		});
		activity.setContentView(wheel, new FrameLayout.LayoutParams(300, 500));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wheel.getItemHeight() > 0);

		long t = SystemClock.uptimeMillis();
		float y = 400;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 5; i++) {
			y -= 60;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y, 0));
		int afterDrag = wheel.getCurrentItem();
		assertTrue(afterDrag > 0);
		assertEquals(0, stops[0]);

		for (int i = 0; i < 2000 && stops[0] == 0; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(1, stops[0]);
		assertTrue(wheel.getCurrentItem() > afterDrag);
		assertEquals(wheel.getCurrentItem(), stoppedAt[0]);
	}

	@Test
	public void aSlowDragPastHalfAnItemMovesOnFromTheFirstItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity, Robolectric.buildAttributeSet().build());
		wheel.setAdapter(new ObjectIndex(new String[] {"北京", "上海", "广州", "深圳"}, (byte) 0));
		activity.setContentView(wheel, new FrameLayout.LayoutParams(300, 500));
		shadowOf(Looper.getMainLooper()).idle();

		long t = SystemClock.uptimeMillis();
		float y = 300 - wheel.getItemHeight() * 0.6f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y, 0));
		for (int i = 0; i < 200; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(1, wheel.getCurrentItem());
	}
}
