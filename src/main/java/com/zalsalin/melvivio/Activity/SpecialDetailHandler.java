package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** UI handler of SpecialDetailActivity: answers by request type (4 detail, 1 picture), 7 loads the picture. */
final class SpecialDetailHandler extends Handler {
	final SpecialDetailActivity activity;

	SpecialDetailHandler(SpecialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			activity.hideProgress();
			activity.onDataReceived(msg, msg.getData().getInt("mType"));
			break;
		case 7:
			activity.loadPicture();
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
