package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.message.StatusMessenger;
import com.zalsalin.melvivio.util.DialogLabels;

/** The old settings screen's avatar row: the photo menu, whose choice comes back as 202/203. */
final class UserIconClickListener implements View.OnClickListener {
	private final PersonSettingActivity activity;

	UserIconClickListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, AbsCuiniaoMenu.class);
		intent.putExtra("items", DialogLabels.photoChoices);
		activity.startActivity(intent);
		AbsCuiniaoMenu.setFinishCallback(new StatusMessenger(activity.uiHandler));
	}
}
