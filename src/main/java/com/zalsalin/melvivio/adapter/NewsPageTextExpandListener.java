/*
 * Handles a tap on a FriendCommentAdapter row's title with the same effect as a tap on the row: it
 * reveals the summary layout unless AppUtil.hideExpand is set, then posts message 778899.
 */
package com.zalsalin.melvivio.adapter;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsalin.melvivio.util.AppUtil;

final class NewsPageTextExpandListener implements View.OnClickListener {
	
	final FriendCommentAdapter adapter;
	private final LinearLayout layout;
	private final int position;
	private final String imagePath;
	
	NewsPageTextExpandListener(FriendCommentAdapter adapter, LinearLayout layout, int pos, String fid) {
		this.adapter = adapter;
		this.layout = layout;
		this.position = pos;
		this.imagePath = fid;
	}
	
	@Override
	public final void onClick(View view) {
		// The message is still sent when the layout stays hidden.
		if(!AppUtil.hideExpand) {
			this.layout.setVisibility(View.VISIBLE);
		}
		Message message = new Message();
		message.what = 778899;
		// arg1 carries the row position and obj the image key.
		message.arg1 = position;
		message.obj = imagePath;
		this.adapter.handler.sendMessage(message);
	}
		
}
