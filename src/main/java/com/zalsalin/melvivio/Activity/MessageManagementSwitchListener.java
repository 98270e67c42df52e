/*
 * Callback for the management screen's switch result. True stores the partner's receiverId through
 * saveSwitchUserId, and false stores -1 in its place.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.NotifyResultCallback;

final class MessageManagementSwitchListener implements NotifyResultCallback {
	
	final MessageManagementActivity activity;
	
	MessageManagementSwitchListener(MessageManagementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void notifyResult(boolean flag) {
		if(flag) {
			AppUtil.saveSwitchUserId(activity, activity.receiverId);
		} else {
			AppUtil.saveSwitchUserId(activity, -1);
		}
	}
}
