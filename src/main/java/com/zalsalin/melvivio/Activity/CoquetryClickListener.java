package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** 进入"受撩设置"界面 */
final class CoquetryClickListener implements View.OnClickListener {
	private final PersonSettingActivity activity;

	CoquetryClickListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, CoquetryActivity.class));
	}
}
