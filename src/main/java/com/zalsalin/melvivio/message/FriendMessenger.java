package com.zalsalin.melvivio.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Finish callback of the menu on a friend's comment: event 0 (reply) sends 230 with the reply
 * parameters, event 1 (view) sends 231 with the item details for infoType 2 or 4, else 238 (the
 * goods page) with the product id. Start sends 237.
 */
public class FriendMessenger extends MessageCallback {
	private int index;
	private int isSubject;
	private String subjectId;
	private String commentId;
	private int toUserId;
	private String toUserName;
	private String cid;
	private Handler handler;
	private String url;
	private String title;
	private int type;
	private int infoType;
	private String image;
	private long avdInfoId;
	private final int replyWhat;
	private final int viewWhat;
	private final int startWhat;

	public FriendMessenger(int isSubject, String subjectId, String commentId, int toUserId,
			String toUserName, String cid, Handler handler, String url, String title, int type,
			int infoType, String image, long avdInfoId) {
		this(isSubject, subjectId, commentId, toUserId, toUserName, cid, handler, url, title, type,
				infoType, image, avdInfoId, 230, 231, 237);
	}

	FriendMessenger(int isSubject, String subjectId, String commentId, int toUserId,
			String toUserName, String cid, Handler handler, String url, String title, int type,
			int infoType, String image, long avdInfoId, int replyWhat, int viewWhat, int startWhat) {
		this.isSubject = isSubject;
		this.subjectId = subjectId;
		this.commentId = commentId;
		this.toUserId = toUserId;
		this.toUserName = toUserName;
		this.cid = cid;
		this.handler = handler;
		this.url = url;
		this.title = title;
		this.type = type;
		this.infoType = infoType;
		this.image = image;
		this.avdInfoId = avdInfoId;
		this.replyWhat = replyWhat;
		this.viewWhat = viewWhat;
		this.startWhat = startWhat;
	}

	/** A friend's comment carries no comment id: empty or non-numeric text gives 0. */
	private static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public final void onEvent(int event) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		switch (event) {
		case 0:
			msg.what = replyWhat;
			bundle.putInt("is_subject", isSubject);
			bundle.putInt("subjectid", toInt(subjectId));
			bundle.putInt("commentid", toInt(commentId));
			bundle.putString("cid", cid);
			bundle.putInt("touserid", toUserId);
			bundle.putString("tousername", toUserName);
			break;
		case 1:
			if (infoType == 2 || infoType == 4) {
				msg.what = viewWhat;
				bundle.putLong("cid", Long.valueOf(cid));
				bundle.putString("title", title);
				bundle.putString("image", image);
				bundle.putString("url", url);
				bundle.putInt("type", type);
				bundle.putInt("infoType", infoType);
				bundle.putLong("avdinfoid", avdInfoId);
			} else {
				msg.what = 238;
				bundle.putLong("cid", Long.valueOf(cid));
			}
			break;
		default:
			return;
		}
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public final void onStart() {
		handler.sendEmptyMessage(startWhat);
	}

	public final void setIndex(int index) {
		this.index = index;
	}
}
