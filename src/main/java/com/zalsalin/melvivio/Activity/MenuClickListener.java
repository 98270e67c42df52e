package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.message.ModeMessenger;
import com.zalsalin.melvivio.util.DialogLabels;

// 忘记密码
final class MenuClickListener implements View.OnClickListener {
	final LoginCuiniaoActivity activity;

	MenuClickListener(final LoginCuiniaoActivity act) {
		activity = act;
	}

	public final void onClick(final View v) {
		ModeMessenger modeMessenger = new ModeMessenger(activity.loginHandler);
		Intent menuIntent = new Intent(activity, AbsCuiniaoMenu.class);

		menuIntent.putExtra("items", DialogLabels.recoverPasswordMethods);
		activity.startActivity(menuIntent);

		AbsCuiniaoMenu.setFinishCallback(modeMessenger);
	}
}
