package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the widgets of one FriendCommentAdapter row, so a recycled row is rebound without
 * repeating findViewById.
 */
public final class NewsPageViewHolder {
	final FriendCommentAdapter adapter;
	public NewsPageViewHolder(FriendCommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView titleText;
	
	public TextView sourceText;
	
	public TextView timeText;
	
	public LinearLayout expandLayout;
	
	public TextView headline;
	
	public TextView summary;
	
	/**
	 * Looked up by the same id as timeText, so it refers to the same widget.
	 */
	public TextView dateAlt;
	
	public ImageView thumb;
	
	public ImageView thumbAlt;
}
