package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.melvivio.util.Logger;
import com.melvivio.plug.im.MessagePacket;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	private final NoticePageActivity activity;
	
	NoticeItemClickListener(final NoticePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes notices directly; the footer row lies past them.
		if (position >= activity.notices.size()) {
			return;
		}
		MessagePacket notice = (MessagePacket) activity.notices.get(position);
		Logger.log("NoticePageActivity", "type = " + notice.getKind());
		// Kind 1 opens the info page, 2 does nothing, 3 is login-gated and 4 opens the jump page.
		// Other kinds do nothing.
		switch (notice.getKind()) {
		case 2:
			NoticePageActivity.ignoreEvent();
			break;
		case 1:
			NoticePageActivity.openInfoPage(activity, notice);
			break;
		case 3:
			NoticePageActivity.handleNoticeClick(activity, notice);
			break;
		case 4:
			NoticePageActivity.openJumpPage(activity, notice);
			break;
		}
	}
}
