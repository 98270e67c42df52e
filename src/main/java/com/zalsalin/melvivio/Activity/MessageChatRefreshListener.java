package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.OnConfirmListener;

final class MessageChatRefreshListener implements OnConfirmListener {
	
	final MessageChatActivity activity;
	
	MessageChatRefreshListener(MessageChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		// A pull asks for the next older page through worker message 504, then records the
		// statistics event.
		activity.listView.currentPage++;
		activity.workerHandler.sendEmptyMessage(504);
		PointStatistics.getInstance().recordEventWithFlag("3103", activity, "3403", false);
	}
}
