/*
 * Holds the icon, name, action text, clickable container and divider of one friend row.
 * FriendListAdapter keeps it in the view's tag so recycled rows skip findViewById.
 */
package com.zalsalin.melvivio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FriendViewHolder {

	public ImageView icon;
	
	public TextView name;
	
	public TextView action;
	
	public RelativeLayout container;
	
	public View divider;
	
	final FriendListAdapter outer;

	public FriendViewHolder(FriendListAdapter outer) {
		this.outer = outer;
	}
	
	
}
