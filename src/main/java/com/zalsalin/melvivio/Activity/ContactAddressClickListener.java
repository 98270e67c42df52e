/*
 * Opens InputActivity to edit the contact address, titled "联系地址", with the settings activity's
 * current address as the hint and input type 112. The result returns to the settings activity
 * under request code 104.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

//「联系地址」点击事件
final class ContactAddressClickListener implements
		android.view.View.OnClickListener {
	final MoreSettingActivity settingActivity;

	ContactAddressClickListener(final MoreSettingActivity inputActivity) {
		settingActivity = inputActivity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(settingActivity, InputActivity.class);
		intent.putExtra("title", "联系地址");
		intent.putExtra("hint", settingActivity.address);
		intent.putExtra("inputtype", 112);
		settingActivity.startActivityForResult(intent, 104);
	}
	
}
