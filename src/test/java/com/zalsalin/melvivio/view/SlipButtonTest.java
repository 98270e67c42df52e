package com.zalsalin.melvivio.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlipButtonTest {

	/** Each tap on a settings switch turns it over and reports the new on/off. */
	@Test
	public void tapsReportOnThenOff() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlipButton slip = new SlipButton(activity, Robolectric.buildAttributeSet().build());
		activity.setContentView(slip);
		final List<Boolean> reports = new ArrayList<Boolean>();
		slip.setListener(new NotifyResultCallback() {
			public void notifyResult(boolean on) { reports.add(on); }
		});
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		tap(slip);
		slip.draw(canvas);
		tap(slip);
		slip.draw(canvas);
		assertEquals(Arrays.asList(true, false), reports);

		// a tap outside the track is not taken
		long now = SystemClock.uptimeMillis();
		assertEquals(false, slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5000, 1, 0)));
		assertEquals(2, reports.size());
	}

	private static void tap(SlipButton slip) {
		long now = SystemClock.uptimeMillis();
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
