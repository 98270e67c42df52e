/*
 * Click listener that reuses the input screen to edit the real name. It passes a title, the
 * current name as hint and a person-name input type, and uses request code 101 for the result.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

final class MoreSettingNameListener implements OnClickListener {

	final MoreSettingActivity activity;
	
	MoreSettingNameListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, InputActivity.class);
		intent.putExtra("title", "真实姓名");
		intent.putExtra("hint", activity.realName);
		intent.putExtra("inputtype", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		activity.startActivityForResult(intent, 101);
	}
}
