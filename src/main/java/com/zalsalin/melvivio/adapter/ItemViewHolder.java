package com.zalsalin.melvivio.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one row's layout and text views for FriendInviteAdapter.
 */
final class ItemViewHolder {
 
    LinearLayout layout;

    TextView titleView;

    TextView subtitleView;

    final FriendInviteAdapter owner;

    ItemViewHolder(FriendInviteAdapter adapter) {
        this.owner = adapter;
    }
}
