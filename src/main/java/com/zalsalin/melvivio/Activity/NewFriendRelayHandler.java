/*
 * Stores a saved-friend response (arg1 5) and parses list pages (arg1 1), then either fetches
 * another page or tells uiHandler to show the list. Errors are copied over to uiHandler unchanged.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsalin.melvivio.util.Logger;

/**
 * Parses responses on the given looper and hands UI work to uiHandler.
 */
final class NewFriendRelayHandler extends Handler {
	private final NewFriendActivity activity;
	
	/**
	 * With a non-null callback, the callback sees each message first, and this handleMessage runs
	 * only if the callback returns false.
	 */
	NewFriendRelayHandler(final NewFriendActivity activity, final Looper looper,
			final Handler.Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			if (msg.arg1 == 5) {
				NewFriendActivity.saveFriend(activity, (byte[]) msg.obj);
			}
			else if(msg.arg1 == 1 ) {
				NewFriendActivity.parseFriendList(activity, (byte[])msg.obj);
				int nextPage = activity.pageIndex + 1;
				Logger.log("NewFriendActivity", "pages = " + activity.pageCount);
				// Pages are fetched in pairs. After parsing with pageIndex 0 and pageCount 4,
				// nextPage 1 is odd and below 4, so another page is requested and the UI waits.
				// With pageIndex 1, nextPage 2 is even and the list is posted. An empty friends
				// list also posts at once.
				if (nextPage < activity.pageCount
						&& (nextPage % 2) != 0 ) {
					if(activity.friends.size() > 0){
						activity.loadNextPage();
						break;
					}
				}
				
				// 502 is the first display and 503 a refresh of an existing list.
				if(activity.firstLoad){
					activity.uiHandler.sendEmptyMessage(502);
				}else{
					activity.uiHandler.sendEmptyMessage(503);
				}
			}
			break;
		case 9:
			// A fresh message is needed because the one being dispatched is still in use and
			// cannot be sent again.
			Message msgErr = Message.obtain();
			msgErr.what = msg.what;
			msgErr.arg1 = msg.arg1;
			msgErr.obj = msg.obj;
			activity.uiHandler.sendMessage(msgErr);
			break;
		}
	}
}
