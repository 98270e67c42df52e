/*
 * Opens the photo-choice menu and registers a messenger wrapping the activity's handler as the
 * menu's finish callback.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.message.StatusMessenger;
import com.zalsalin.melvivio.util.DialogLabels;

final class PersonSettingMenuClickListener implements View.OnClickListener {
	
	private final PersonSettingActivity_A activity;

	PersonSettingMenuClickListener(final PersonSettingActivity_A activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		StatusMessenger messageToAdapter = new StatusMessenger(activity.handler);
		Intent intent = new Intent();
		intent.setClass(activity, AbsCuiniaoMenu.class);
		intent.putExtra("items", DialogLabels.photoChoices);
		activity.startActivity(intent);
		// startActivity only queues the launch, so setting the callback right after still happens
		// before the menu runs on this thread.
		AbsCuiniaoMenu.setFinishCallback(messageToAdapter);
	}
}
