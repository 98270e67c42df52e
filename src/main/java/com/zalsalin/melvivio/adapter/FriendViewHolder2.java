/*
 * Caches a friend row's name label, action label and clickable action area, which
 * FriendAdapter.getView fills in.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FriendViewHolder2 {

	public TextView nameText;
	public TextView actionText;
	public RelativeLayout actionLayout;
	
	final FriendAdapter owner;

	public FriendViewHolder2(FriendAdapter owner) {
		this.owner = owner;
	}
}
