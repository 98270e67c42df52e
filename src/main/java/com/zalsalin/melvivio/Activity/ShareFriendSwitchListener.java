package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.view.NotifyResultCallback;

/** 有人分享我的秀秀后允许他加我为好友: the switch's new state goes to the server. */
final class ShareFriendSwitchListener implements NotifyResultCallback {
	private final PersonSettingActivity activity;

	ShareFriendSwitchListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void notifyResult(boolean checked) {
		PersonSettingActivity.submitPermission(activity, 11, "sharaperm", checked);
	}
}
