/*
 * Holds the views of one comment_item row. They are looked up once when the row is inflated and
 * reused through the row's tag.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CommentViewHolder {
	RelativeLayout container;
	// 头像
	ImageView icon;
	// 发表留言者姓名
	TextView titleView;
	// 回复最终显示内容。
	TextView contentView;
	ImageView flagIcon;
	
	final CommentRelatedAdapter adapter;

	CommentViewHolder(CommentRelatedAdapter p_adapter) {
		adapter = p_adapter;
	}
}
