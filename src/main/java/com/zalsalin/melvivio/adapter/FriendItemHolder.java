package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one ReplyCommentAdapter row; the fields are public and filled by the caller,
 * and the constructor only records the adapter.
 */
public final class FriendItemHolder {
	
    public TextView titleView;
    public TextView subtitleView;
    public TextView nicknameView;
    public TextView statusView;
    public ImageView avatarView;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public TextView infoView;
    public TextView timeView;
    public TextView badgeView;
    public TextView contentView;
    public ImageView iconView;
    public LinearLayout actionLayout;
    final ReplyCommentAdapter owner;

    public FriendItemHolder(ReplyCommentAdapter adapter) {
        this.owner = adapter;
    }
}
