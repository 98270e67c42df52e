/*
 * Shows five education rows, marks the row whose label equals the "education" extra with a visible
 * check view, and hands the current education string back to the caller when the screen closes.
 * The row and check views are looked up by matching index from the two id arrays, and each row is
 * tagged with its index as a string. The title and row click listeners are separate objects built
 * with this activity, and `education` and `checkViews` have package visibility so classes in the
 * same package can reach them. The result is always sent with RESULT_OK.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.DialogLabels;
import com.zalsalin.melvivio.view.ICNTitleView;

public class EducationActivity extends Activity {
	
	private ICNTitleView titleView;
	/**
	 * Index i here lines up with checkViewIds[i] and with DialogLabels.educationLevels[i].
	 */
	private int[] itemLayoutIds = new int[]{
		R.id.education_item_layout0,
		R.id.education_item_layout1,
		R.id.education_item_layout2,
		R.id.education_item_layout3,
		R.id.education_item_layout4,
	};
	private int[] checkViewIds = new int[]{
		R.id.education_check_view0,
		R.id.education_check_view1,
		R.id.education_check_view2,
		R.id.education_check_view3,
		R.id.education_check_view4,
	};
	private RelativeLayout[] itemLayouts;
	LinearLayout[] checkViews;
	String education;
	
	private View.OnClickListener titleClickListener = new EducationCloseListener(this);
	
	private View.OnClickListener itemClickListener = new EducationTabClickListener(this);
	
	@Override
	public void finish() {
		// Every close path, back included, reports RESULT_OK with whatever `education` holds at
		// that moment under the key "result".
		Intent data = new Intent();
		data.putExtra("result", education);
		setResult(Activity.RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_height_edit);
		titleView = (ICNTitleView)this.findViewById(R.id.title_view);
		itemLayouts = new RelativeLayout[itemLayoutIds.length];
		checkViews = new LinearLayout[checkViewIds.length];
		for (int i = 0; i < itemLayouts.length; i++) {
			itemLayouts[i] = (RelativeLayout) findViewById(itemLayoutIds[i]);
			// The tag is the row index as text, e.g. "3" for the fourth row, so one shared
			// listener can tell rows apart.
			itemLayouts[i].setTag("" + i);
		}
		for (int i = 0; i < checkViews.length; i++) {
			checkViews[i] = (LinearLayout) findViewById(checkViewIds[i]);
		}
		// The launching intent must carry extras; a missing "education" key is turned into an
		// empty string just below.
		education = getIntent().getExtras().getString("education");
		if (education == null) {
			education = "";
		}
		// educationLevels is indexed into checkViews, so it must not have more than five entries.
		// Exactly one check shows when the value equals a label, e.g. educationLevels[2] shows
		// check 2 and hides the rest.
		for (int i = 0; i < DialogLabels.educationLevels.length; i++) {
			String edu = DialogLabels.educationLevels[i];
			if (education.equals(edu)) {
				checkViews[i].setVisibility(View.VISIBLE);
			} else {
				checkViews[i].setVisibility(View.INVISIBLE);
			}
		}
		titleView.setLeftClickListener(titleClickListener);
		for (int i = 0; i < itemLayouts.length; i++) {
			itemLayouts[i].setOnClickListener(itemClickListener);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Styles 0, 1 and 2 pick the blue, green and gray title colour; any other value leaves the
		// title as it is.
		switch (AppConfig.backgroundStyle) {
		case 0:
			titleView.applyTheme(getResources().getColor(R.color.ICNAreaBlue), 2);
			break;
		case 1:
			titleView.applyTheme(getResources().getColor(R.color.ICNAreaGreen), 2);
			break;
		case 2:
			titleView.applyTheme(getResources().getColor(R.color.ICNAreaGray), 2);
			break;

		default:
			break;
		}
	}

}
