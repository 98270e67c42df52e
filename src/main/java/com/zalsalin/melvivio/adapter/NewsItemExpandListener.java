/*
 * Handles a tap on a MyCommentAdapter row: it reveals the summary layout unless AppUtil.hideExpand
 * is set, then posts message 334455.
 */
package com.zalsalin.melvivio.adapter;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsalin.melvivio.util.AppUtil;

final class NewsItemExpandListener implements View.OnClickListener {
	
	final MyCommentAdapter adapter;
	private final LinearLayout layout;
	private final int position;
	private final String imagePath;
	
	NewsItemExpandListener(MyCommentAdapter adapter, LinearLayout layout, int pos, String fid) {
		this.adapter = adapter;
		this.layout = layout;
		this.position = pos;
		this.imagePath = fid;
	}
	
	@Override
	public final void onClick(View view) {
		// The message is still sent when the layout stays hidden, so the handler hears every tap.
		if(!AppUtil.hideExpand) {
			this.layout.setVisibility(View.VISIBLE);
		}
		Message message = new Message();
		message.what = 334455;
		// arg1 carries the row position and obj the image key.
		message.arg1 = position;
		message.obj = imagePath;
		this.adapter.handler.sendMessage(message);
	}
		
}
