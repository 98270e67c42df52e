/*
 * Handler bound to the comment page that reacts only to what 6 and checks whether its content type
 * is JSON.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

final class CommentMessageHandler extends Handler {
	
	final CommentPageActivity_A activity;

	CommentMessageHandler(CommentPageActivity_A activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
			case 6:
				if("text/json".equals(msg.getData().getString("content_type"))){
					int state = msg.arg1;
				}
				break;
		}			
	}
}
