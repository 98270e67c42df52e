package com.zalsalin.melvivio.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zalsalin.melvivio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICNTitleViewTest {

	/** The bar a screen declares; its taps reach the listeners the screen set. */
	@Test
	public void tapsReachTheScreensListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.leftIcon, "@drawable/title_back_tap")
				.addAttribute(R.attr.rightIcon, "@drawable/title_audio_tap_listen")
				.build();
		ICNTitleView titleView = new ICNTitleView(activity, attrs);
		activity.setContentView(titleView);
		final List<String> taps = new ArrayList<String>();
		titleView.setLeftClickListener(new View.OnClickListener() {
			public void onClick(View v) { taps.add("left"); }
		});
		titleView.setRightClickListener(new View.OnClickListener() {
			public void onClick(View v) { taps.add("right"); }
		});
		assertEquals(View.VISIBLE, titleView.getLeftButton().getVisibility());
		assertEquals(View.VISIBLE, titleView.getRightButton().getVisibility());
		titleView.findViewById(R.id.leftTapAreaLayout).performClick();
		titleView.getRightButton().performClick();

		titleView.setTitle("我的收藏");
		titleView.setTitleClickListener(new View.OnClickListener() {
			public void onClick(View v) { taps.add("title"); }
		});
		titleView.findViewById(R.id.titleTextView).performClick();
		assertEquals(Arrays.asList("left", "right", "title"), taps);
		assertEquals(View.GONE, titleView.getRightButton().getVisibility());

		titleView.setBadgeCount(150);
		View badge = titleView.findViewById(R.id.actionButton);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("99", ((android.widget.TextView) badge).getText().toString());
	}

	/** The skin tints the bar: blue skin gives the pale blue bar, any other the pale orange one. */
	@Test
	public void skinColourPicksTheBarColour() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ICNTitleView titleView = new ICNTitleView(activity);
		int blue = activity.getResources().getColor(R.color.bluecolor);
		titleView.applyTheme(blue, 0);
		assertEquals(activity.getResources().getColor(R.color.pale_blue), barColour(titleView));
		assertEquals(View.VISIBLE, titleView.getLeftButton().getVisibility());
		titleView.applyTheme(0xFF123456, 0);
		assertEquals(activity.getResources().getColor(R.color.pale_orange), barColour(titleView));
	}

	private static int barColour(ICNTitleView titleView) {
		return ((ColorDrawable) titleView.findViewById(R.id.rootLayout).getBackground()).getColor();
	}
}
