package com.zalsalin.melvivio.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one row's layout and text views for ItemListAdapter.
 */
final class ItemViewHolder {
 
    LinearLayout layout;

    TextView titleView;

    TextView subtitleView;

    final ItemListAdapter owner;

    ItemViewHolder(ItemListAdapter adapter) {
        this.owner = adapter;
    }
}
