/*
 * Click listener that opens the marital status chooser and waits for its result under request code
 * 109.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class MoreSettingMarryListener implements OnClickListener {

	final MoreSettingActivity activity;
	
	MoreSettingMarryListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	Intent intent = new Intent(activity, MarryActivity.class);
		
		String temp = "";
		// The status may be held as text or as a code. Both forms map to "0" or "1", and any other
		// value sends an empty string.
		if(activity.maritalStatus.equals("未婚") || activity.maritalStatus.equals("0")){
			temp = "0";
		}else if(activity.maritalStatus.equals("已婚") || activity.maritalStatus.equals("1")){
			temp = "1";
		}else{
			temp = "";
		}
		
		intent.putExtra("marry", temp);
		activity.startActivityForResult(intent, 109);
	}
}
