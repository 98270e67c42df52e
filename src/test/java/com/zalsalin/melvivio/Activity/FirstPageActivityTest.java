package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The root screen as the exit paths (type 1) and the restores (type 2) start it. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageActivityTest {

	private static FirstPageActivity open(int type) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(app(), FirstPageActivity.class);
		intent.putExtra("type", type);
		return Robolectric.buildActivity(FirstPageActivity.class, intent).setup().get();
	}

	@Test
	public void typeOneEndsTheApp() {
		FirstPageActivity first = open(1);
		assertTrue(first.isFinishing());
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void typeTwoStartsTheAppAgainAtItsLauncher() {
		FirstPageActivity first = open(2);
		assertTrue(first.isFinishing());
		assertEquals(Screens.launcher().getComponent(), shadowOf(first).getNextStartedActivity().getComponent());
	}
}
