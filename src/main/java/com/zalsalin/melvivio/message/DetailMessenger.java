/*
 * Turns callback events into Handler messages. The constructor stores the subject id, content id,
 * display strings, type fields and the handler. onStart posts an empty message 233. Event 0 posts
 * 231 with a bundle of the content fields, event 1 posts 232 carrying only the subject id, and
 * other events post nothing.
 */
package com.zalsalin.melvivio.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class DetailMessenger extends MessageCallback {
	private int index;
	private String subjectId;
	private int numericId;
	private String cid;
	private Handler handler;
	private String url;
	private String title;
	private String image;
	private int type;
	private int infoType;
	private long avdInfoId;

	public DetailMessenger(String subjectId, String numericIdText, String cid,
			Handler handler, String url, String title, int type, int infoType,
			String image, long avdInfoId) {
		this.subjectId = subjectId;

		numericId = parseIntSafe(numericIdText);
		this.cid = cid;
		this.handler = handler;
		this.url = url;
		this.title = title;
		this.type = type;
		this.infoType = infoType;
		this.image = image;
		this.avdInfoId = avdInfoId;

	}

	/**
	 * Returns 0 instead of throwing when the text is null or not a decimal int, printing the
	 * trace; for example, "12" gives 12 and "12a" gives 0.
	 */
	private static int parseIntSafe(String text) {
		int result = 0;

		try {
			result = Integer.parseInt(text);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	public final void onEvent(int event) {
		switch (event) {
		case 0:
			Message msg = new Message();
			msg.what = 231;
			Bundle mBundle = new Bundle();
			// cid must hold a decimal long here, since Long.valueOf is outside any try.
			mBundle.putLong("cid", Long.valueOf(cid));
			mBundle.putString("title", title);
			mBundle.putString("image", image);
			mBundle.putString("url", url);
			mBundle.putInt("type", type);
			mBundle.putInt("infoType", infoType);
			mBundle.putLong("avdinfoid", avdInfoId);
			msg.setData(mBundle);
			handler.sendMessage(msg);
			break;

		case 1:
			msg = new Message();
			msg.what = 232;
			mBundle = new Bundle();
			mBundle.putString("subjectid", subjectId);
			msg.setData(mBundle);
			handler.sendMessage(msg);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onStart() {
		handler.sendEmptyMessage(233);
	}

	public final void setIndex(int index) {
		this.index = index;
	}
}
