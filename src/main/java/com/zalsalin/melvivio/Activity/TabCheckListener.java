package com.zalsalin.melvivio.Activity;

import android.widget.RadioGroup;

import com.zalsalin.melvivio.R;

/** MainNavigationActivity's bottom radio row: each button shows its tab. */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainNavigationActivity activity;

	TabCheckListener(MainNavigationActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.checkedButtonId = checkedId;
		if (checkedId == R.id.recommendbtn) {
			activity.tabHost.setCurrentTabByTag("tab_recommend");
		} else if (checkedId == R.id.strollbtn) {
			activity.tabHost.setCurrentTabByTag("tab_stroll");
		} else if (checkedId == R.id.specialbtn) {
			activity.tabHost.setCurrentTabByTag("tab_special");
		} else if (checkedId == R.id.collectionbtn) {
			activity.tabHost.setCurrentTabByTag("tab_collection");
		}
	}
}
