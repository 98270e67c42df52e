package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.view.NotifyResultCallback;

/** 有人赞我的秀秀后允许他加我为好友: the switch's new state goes to the server. */
final class BaskFriendSwitchListener implements NotifyResultCallback {
	private final PersonSettingActivity activity;

	BaskFriendSwitchListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void notifyResult(boolean checked) {
		PersonSettingActivity.submitPermission(activity, 12, "commperm", checked);
	}
}
