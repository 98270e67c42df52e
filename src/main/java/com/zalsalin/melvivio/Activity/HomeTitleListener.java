package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The title buttons of the home tabs (recommend, specials): the left one leaves the tabs for the
 * first page (finishes the tab host), the right one opens the message centre, whose unread count
 * the title's badge shows.
 */
final class HomeTitleListener implements View.OnClickListener {
	final Activity activity;
	final boolean messageCenter;

	HomeTitleListener(Activity activity, boolean messageCenter) {
		this.activity = activity;
		this.messageCenter = messageCenter;
	}

	@Override
	public void onClick(View v) {
		if (messageCenter) {
			Intent intent = new Intent();
			intent.setClassName(activity, "com.zalsalin.melvivio.Activity.MessageCenterActivity");
			activity.startActivity(intent);
		} else {
			Activity host = activity.getParent() != null ? activity.getParent() : activity;
			host.finish();
		}
	}
}
