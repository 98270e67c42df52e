package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.view.NotifyResultCallback;

/** 有人为我点赞后允许他加为好友: the switch's new state goes to the server. */
final class LikeFriendSwitchListener implements NotifyResultCallback {
	private final PersonSettingActivity activity;

	LikeFriendSwitchListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void notifyResult(boolean checked) {
		PersonSettingActivity.submitPermission(activity, 10, "likeperm", checked);
	}
}
