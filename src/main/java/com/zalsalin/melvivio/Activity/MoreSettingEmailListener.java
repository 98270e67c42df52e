/*
 * Click listener that opens the shared input screen to edit the email. It passes a title, the
 * current email as hint and an email input type, and the edited value returns under request code
 * 103.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

final class MoreSettingEmailListener implements OnClickListener {

	final MoreSettingActivity activity;
	
	MoreSettingEmailListener(MoreSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, InputActivity.class);
		intent.putExtra("title", "电子邮箱");
		intent.putExtra("hint", activity.email);
		intent.putExtra("inputtype", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		activity.startActivityForResult(intent, 103);
	}
}
