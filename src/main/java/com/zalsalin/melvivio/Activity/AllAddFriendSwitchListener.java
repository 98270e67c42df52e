package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.view.NotifyResultCallback;

/** 始终允许陌生人加好友: the switch's new state goes to the server. */
final class AllAddFriendSwitchListener implements NotifyResultCallback {
	private final PersonSettingActivity activity;

	AllAddFriendSwitchListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void notifyResult(boolean checked) {
		PersonSettingActivity.submitAddFriendPermission(activity, checked);
	}
}
