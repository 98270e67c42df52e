package com.zalsalin.melvivio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.melvivio.R;

/** New specials (com.zalsalin.broadcast.new.special): the specials button shows its marked background. */
final class NewSpecialReceiver extends BroadcastReceiver {
	final MainNavigationActivity activity;

	NewSpecialReceiver(MainNavigationActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.specialButton.setBackgroundResource(R.drawable.specialbtn_n_0);
	}
}
