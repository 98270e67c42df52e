/*
 * Click listener that opens the input screen for the phone number. It passes the current number as
 * hint and a numbers-only input class, and the reply comes back under request code 102.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

final class MoreSettingPhoneListener implements OnClickListener {
	
	final MoreSettingActivity activity;
	
	MoreSettingPhoneListener(MoreSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, InputActivity.class);
		intent.putExtra("title", "手机号");
		intent.putExtra("hint", activity.phone);
		intent.putExtra("inputtype", InputType.TYPE_CLASS_NUMBER);
		activity.startActivityForResult(intent, 102);
	}

}
