/*
 * Caches a notice row's views plus unreadFlag, which is copied from the packet's retries; a zero
 * flag hides the row's title.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用于保存控件索引
 * 
 */
public final class NoticeViewHolder {
	
	int unreadFlag;  
	
    TextView titleView;   
    
    TextView contentView; 
 
    ImageView avatarView; 
    final NoticeAdapter owner;
    public NoticeViewHolder(NoticeAdapter adapter) {
		this.owner = adapter;
	}
}
