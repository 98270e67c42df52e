package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.Notice;
import com.zalsalin.melvivio.view.LabelView;
import com.zalsalin.melvivio.view.waterfall.PLA_AbsListView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The choiceness screen, the tag filter and the label pages, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceJobsTest {

	@Before
	public void setUp() throws Exception {
		Screens.server();
		Screens.wifi(true);
	}

	private static void until(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
		}
		assertTrue("timed out", done.call());
	}

	/** Scrolling comes to rest at the list's end. */
	private static void scrollToEnd(PLA_AbsListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	// Ads shown, tapping one opens its page; switching column loads its products; the end
	// of the list loads the next page.
	@Test
	public void choiceness() throws Exception {
		final ChoicenessActivity screen = Robolectric.buildActivity(ChoicenessActivity.class).setup().get();
		until(() -> screen.listAdapter.getCount() == 6 && screen.tabFour.getVisibility() == View.VISIBLE);
		assertEquals("外套", screen.tabThree.getText().toString());
		assertEquals(2, screen.adList.size());
		assertEquals(View.VISIBLE, screen.adContainer.getVisibility());
		until(() -> screen.viewPager.getChildCount() > 0);
		screen.viewPager.getChildAt(0).performClick();
		Intent ad = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebviewExternalInfoRelatedActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8090/info/ad1.html", ad.getStringExtra("url"));

		scrollToEnd(screen.listView);
		until(() -> screen.listAdapter.getCount() == 7);
		screen.tabContainer.findViewById(R.id.specialcolumn_tab_shadow).performClick();
		assertEquals(TagFilterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen.tabTwo.performClick();
		until(() -> screen.listAdapter.getCount() == 5);
		assertEquals("针织毛衣", ((Notice) screen.listAdapter.getItem(0)).getTitle());

		screen.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		screen.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		screen.listView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 300, 0));
		assertTrue(screen.refreshing);
		until(() -> !screen.refreshing && screen.listAdapter.getCount() == 5);
	}

	// The tag groups; tapping a tag's word opens its label page; the back button closes the screen.
	@Test
	public void tagFilter() throws Exception {
		final TagFilterActivity screen = Robolectric.buildActivity(TagFilterActivity.class).setup().get();
		final ListView list = screen.findViewById(R.id.listViewTagFilter);
		until(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(3, list.getAdapter().getCount());
		LabelView label = (LabelView) find(list.getChildAt(0), LabelView.class);
		assertNotNull(label);
		Screens.tap(label.findViewById(R.id.title));
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(LabelDetailsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(11L, started.getLongExtra("labelId", -1));
		assertEquals("连衣裙", started.getStringExtra("title"));

		Screens.tap(screen.findViewById(R.id.tag_filter_top_back));
		assertTrue(screen.isFinishing());
	}

	// A label's products in the waterfall; the end of the list loads the next page.
	@Test
	public void labelDetails() throws Exception {
		Intent intent = new Intent(Screens.app(), LabelDetailsActivity.class).putExtra("title", "连衣裙").putExtra("labelId", 11L);
		final LabelDetailsActivity screen = Robolectric.buildActivity(LabelDetailsActivity.class, intent).setup().get();
		until(() -> screen.adapter.getCount() == 6);
		scrollToEnd(screen.listView);
		until(() -> screen.adapter.getCount() == 7);
	}
}
