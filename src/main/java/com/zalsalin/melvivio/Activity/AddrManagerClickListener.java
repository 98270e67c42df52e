package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** 进入通讯录地址界面 */
final class AddrManagerClickListener implements View.OnClickListener {
	private final PersonSettingActivity activity;

	AddrManagerClickListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, AddContactsActivity.class));
	}
}
