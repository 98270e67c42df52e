package com.zalsalin.melvivio.Activity;

import android.view.View;

/** The right title button of CoquetryActivity: switches the list in and out of edit mode. */
final class TitleRightClickListener implements View.OnClickListener {
	final CoquetryActivity activity;

	TitleRightClickListener(CoquetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.adapter != null) {
			activity.adapter.setEditMode(!activity.adapter.isEditMode());
		}
	}
}
