/*
 * Loads notices into the activity and shows them. 500 builds a new adapter and attaches it to the
 * list view; 503 hands the reloaded list to the existing adapter and redraws.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.adapter.NoticeAdapter;

final class NoticePageHandler extends Handler {
	
	private final NoticePageActivity activity;
	
	NoticePageHandler(final NoticePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 503 relies on noticeAdapter already being set, as case 500 does; before that, setList
		// would be called on null.
		case 503:
			NoticePageActivity.loadNotices(activity);
			activity.noticeAdapter.setList(activity.notices);
            activity.noticeAdapter.notifyDataSetChanged();
			break;
		case 500:
			NoticePageActivity.loadNotices(activity);
			activity.noticeAdapter = new NoticeAdapter(activity.notices,
					activity);
			activity.noticeListView.setAdapter(activity.noticeAdapter);
			break;
		}
	}
}
