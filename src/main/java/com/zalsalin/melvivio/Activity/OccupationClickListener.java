/*
 * Opens OccupationActivity seeded with the current occupation and waits for its result under
 * request code 106; the address and income pickers use 104 and 107.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

//选择「职业」事件
final class OccupationClickListener implements android.view.View.OnClickListener {
	final MoreSettingActivity settingActivity;

	OccupationClickListener(final MoreSettingActivity occupationActivity) {
		settingActivity = occupationActivity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(settingActivity, OccupationActivity.class);
		intent.putExtra("occupation", settingActivity.occupation);
		settingActivity.startActivityForResult(intent, 106);
	}

}
