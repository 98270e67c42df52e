package com.zalsalin.melvivio.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;

import java.io.File;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final MainNavigationActivityA activity;

	ExitDialogClickListener(final MainNavigationActivityA act) {
		activity = act;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		AppUtil.isAppActive = false;
		AppUtil.isServiceActive = false;
		
		String camerapath = AppUtil.getStoragePath() + "melviVio/camera";
		AppUtil.deleteFiles(new File(camerapath));
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(activity, FirstPageActivity.class);
		intent.putExtra("type",1);
		activity.startActivity(intent);
		PointStatistics.getInstance().endSession(activity);
		
		AppUtil.isExited = true;
		activity.finishNow();
	}
}
