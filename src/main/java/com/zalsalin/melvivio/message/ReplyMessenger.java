package com.zalsalin.melvivio.message;

import android.os.Handler;

/**
 * Finish callback of the menu on a reply to the user's comments: as FriendMessenger, but reply
 * sends 235, view sends 236 and start sends 234.
 */
public final class ReplyMessenger extends FriendMessenger {
	public ReplyMessenger(int isSubject, String subjectId, String commentId, int toUserId,
			String toUserName, String cid, Handler handler, String url, String title, int type,
			int infoType, String image, long avdInfoId) {
		super(isSubject, subjectId, commentId, toUserId, toUserName, cid, handler, url, title, type,
				infoType, image, avdInfoId, 235, 236, 234);
	}
}
