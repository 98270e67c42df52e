/*
 * Opens MoneyActivity with the settings activity's current monthlyIncome under the "money" extra.
 * The choice comes back to the settings activity's onActivityResult with request code 107.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

//打开金额选择页面
final class MoneyClickListener implements
		android.view.View.OnClickListener {
	final MoreSettingActivity settingActivity;

	MoneyClickListener(MoreSettingActivity moneyActivity) {
		settingActivity = moneyActivity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(settingActivity, MoneyActivity.class);
		intent.putExtra("money", settingActivity.monthlyIncome);
		settingActivity.startActivityForResult(intent, 107);
	}


}
