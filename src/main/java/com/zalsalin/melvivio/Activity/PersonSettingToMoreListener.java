/*
 * Opens MoreSettingActivity from the activity it holds whenever the view it listens to is clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 个人中心系统设置按钮
 * 
 *
 */
final class PersonSettingToMoreListener implements OnClickListener {
	final Activity activity;

	PersonSettingToMoreListener(Activity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, MoreSettingActivity.class);
		activity.startActivity(intent);
	}
	
}
