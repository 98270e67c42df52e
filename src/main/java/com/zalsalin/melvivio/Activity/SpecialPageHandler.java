package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalsalin.melvivio.ui.adapter.SpecialPageAdapter;

/** UI handler of SpecialPageActivity: the specials list (id 0), the server time (id 9), then the valid specials of the database (502). */
final class SpecialPageHandler extends Handler {
	final SpecialPageActivity activity;

	SpecialPageHandler(SpecialPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			if (msg.arg1 == 0) {
				SpecialPageActivity.parseSpecials(activity, msg);
			} else if (msg.arg1 == 9) {
				activity.handleTimeResponse((byte[]) msg.obj);
			}
			break;
		case 502:
			SpecialPageActivity.loadValidSpecials(activity, activity.database.queryAll());
			SpecialPageActivity.clearPageItems(activity);
			activity.currentPage = 1;
			activity.fillCurrentPage();
			activity.adapter = new SpecialPageAdapter(activity.pageItems, activity);
			activity.listView.setAdapter(activity.adapter);
			activity.hideProgress();
			break;
		case 8:
			activity.showProgress();
			break;
		case 9:
			activity.hideProgress();
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
