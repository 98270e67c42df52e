package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;

/** 确定 on MainNavigationActivity's exit dialog. */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MainNavigationActivity activity;

	ExitConfirmListener(MainNavigationActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.forceFinish();
	}
}
