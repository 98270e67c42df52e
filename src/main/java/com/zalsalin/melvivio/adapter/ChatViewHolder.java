/*
 * Holder for one chat row's views plus the packet's type and retry count. ChatListAdapter fills it
 * and tags the row with it, and the long-press listeners read its time view.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ChatViewHolder {

	ImageView avatar;
	TextView name;
	TextView content;
	TextView time;
	ProgressBar progress;
	ImageView failIcon;
	int state;
	int type;

	final ChatListAdapter outer;

	public ChatViewHolder(ChatListAdapter outer) {
		this.outer = outer;
	}

}
