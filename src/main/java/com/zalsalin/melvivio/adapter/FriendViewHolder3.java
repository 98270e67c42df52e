/*
 * Caches one friend row's views so FriendListAdapter2.getView looks them up once at inflation and
 * reuses them through the row's tag instead of searching the layout again.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FriendViewHolder3  {
	
	 
    LinearLayout layout;
     
    RelativeLayout contentLayout;
  
    ImageView avatarView; 
    
    TextView nameView; 
    
    TextView remarkView; 
    
    TextView statusView; 
    final FriendListAdapter2 owner;
	public FriendViewHolder3(FriendListAdapter2 adapter) {
		this.owner = adapter;
	}

}
