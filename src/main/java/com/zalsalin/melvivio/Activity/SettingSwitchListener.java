/*
 * Switch callback that forwards the new on/off state straight to the settings activity's
 * onSwitchChanged, adding no logic of its own.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.view.NotifyResultCallback;

final class SettingSwitchListener implements NotifyResultCallback {
	final SettingActivity activity;
	
	SettingSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void notifyResult(boolean mark) {
		activity.onSwitchChanged(mark);
	}
	
}
