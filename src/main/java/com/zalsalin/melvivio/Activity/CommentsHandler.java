/*
 * Turns raw HTTP responses into the comments screen's three list models and passes each outcome on
 * to the activity's replyHandler. A response arrives as what 6, with the body bytes in obj, the
 * request URL in the "mUrl" extra and a mode in arg1. The mode picks the list (reply, my or friend
 * comments) and tells the parser whether to start a fresh list or read a further page. After the
 * parse step it posts what 10 with the same arg1, so the receiver knows which list to redraw; what
 * 8 and 9 are forwarded as they come.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PageIdRegistry;

//处理http请求方法
final class CommentsHandler extends Handler {
	final MsgCenerCommentsActivity commentsActivity;

	CommentsHandler(MsgCenerCommentsActivity commentsActivity, Looper mainLooper,
			Callback callback) {
		// Because the callback is passed on, Handler.dispatchMessage offers it each message first;
		// handleMessage runs only when the callback is null or returns false.
		super(mainLooper, callback);
		this.commentsActivity = commentsActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String url = null;
		String pageId = null;
		switch (msg.what) {
		case 6: {
			byte[] buffer = (byte[]) msg.obj;
			url = msg.getData().getString("mUrl");
			Logger.log("MsgCenerCommentsActivity", "url = " + url);
			// arg1 0 (first load) and 5 (refresh) parse with true and 3 (next page) with false,
			// all filling replyCommentList under page id 1. My comments (2 and 6 against 1, page
			// id 2) and friend comments (9 and 11 against 10, page id 3) follow the same pattern.
			if (msg.arg1 == 0 || msg.arg1 == 5) {
				pageId = PageIdRegistry.getInstance().getPageId(commentsActivity.context,
						1);
				// The parser receives prefix, page id, separator, then the request URL run through
				// AppUtil.urlEncode, so the list's page id comes ahead of the original address.
				url = AppUtil.urlPrefix + pageId + AppUtil.urlSeparator
						+ AppUtil.urlEncode(url);
				commentsActivity.replyCommentList = commentsActivity.parseCommentList(buffer, true,
						url);
			} else if (msg.arg1 == 3) {
				pageId = PageIdRegistry.getInstance().getPageId(commentsActivity.context,
						1);
				url = AppUtil.urlPrefix + pageId + AppUtil.urlSeparator
						+ AppUtil.urlEncode(url);
				commentsActivity.replyCommentList = commentsActivity.parseCommentList(buffer, false,
						url);
			} else if (msg.arg1 == 2 || msg.arg1 == 6) {
				pageId = PageIdRegistry.getInstance().getPageId(commentsActivity.context,
						2);
				url = AppUtil.urlPrefix + pageId + AppUtil.urlSeparator
						+ AppUtil.urlEncode(url);
				commentsActivity.myCommentList = commentsActivity.parseMyComments(buffer, true, url);
			} else if (msg.arg1 == 1) {
				pageId = PageIdRegistry.getInstance().getPageId(commentsActivity.context,
						2);
				url = AppUtil.urlPrefix + pageId + AppUtil.urlSeparator
						+ AppUtil.urlEncode(url);
				commentsActivity.myCommentList = commentsActivity.parseMyComments(buffer, false, url);
			} else if (msg.arg1 == 9 || msg.arg1 == 11) {
				pageId = PageIdRegistry.getInstance().getPageId(commentsActivity.context,
						3);
				url = AppUtil.urlPrefix + pageId + AppUtil.urlSeparator
						+ AppUtil.urlEncode(url);
				commentsActivity.friendCommentList = commentsActivity.parseFriendComments(buffer,
						true, url);
			} else if (msg.arg1 == 10) {
				pageId = PageIdRegistry.getInstance().getPageId(commentsActivity.context,
						3);
				url = AppUtil.urlPrefix + pageId + AppUtil.urlSeparator
						+ AppUtil.urlEncode(url);
				commentsActivity.friendCommentList = commentsActivity.parseFriendComments(buffer,
						false, url);
			}
			// Sent even when arg1 matches none of the modes; in that case no list field has
			// changed.
			Message msgTemp = new Message();
			msgTemp.what = 10;
			msgTemp.arg1 = msg.arg1;
			commentsActivity.replyHandler.sendMessage(msgTemp);
		}
			break;
		case 8:
			commentsActivity.replyHandler.sendEmptyMessage(8);
			break;
		case 9:
			Message msgTemp = new Message();
			msgTemp.what = 9;
			msgTemp.obj = msg.obj;
			commentsActivity.replyHandler.sendMessage(msgTemp);
			break;
		}
	}

}
