package com.zalsalin.melvivio.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.zalsalin.melvivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICNRadioButtonViewTest {

	/** The tab row a list screen declares switches and reports the tab (1..4) it is on. */
	@Test
	public void tappedTabIsCheckedAndReported() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.firstText, "商品")
				.addAttribute(R.attr.secondText, "店铺")
				.addAttribute(R.attr.thirdText, "店铺动态")
				.addAttribute(R.attr.visibilityMode, "3")
				.addAttribute(R.attr.tintColor, "@color/purple")
				.build();
		ICNRadioButtonView radioView = new ICNRadioButtonView(activity, attrs);
		activity.setContentView(radioView);
		assertEquals("店铺", radioView.getSecondRadioButton().getText().toString());
		assertEquals(View.GONE, radioView.findViewById(R.id.fourthRadioButton).getVisibility());
		assertEquals(1, radioView.secondIndex);

		radioView.getThirdRadioButton().performClick();
		assertEquals(true, radioView.getThirdRadioButton().isChecked());
		assertEquals(false, radioView.getFirstRadioButton().isChecked());
		assertEquals(3, radioView.secondIndex);
		assertEquals(1, radioView.firstIndex);

		radioView.getSecondRadioButton().performClick();
		assertEquals(2, radioView.secondIndex);
		assertEquals(3, radioView.firstIndex);
	}
}
