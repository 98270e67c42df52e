/*
 * Caches the widgets of one message row, so binding a recycled row needs no further findViewById
 * calls; the fields are package-visible for code in this package.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MessageViewHolder {
    final MessageAdapter adapter;

    public MessageViewHolder(MessageAdapter adapter2) {
        this.adapter = adapter2;
    }

    ImageView avatar;

    TextView nameText;

    TextView contentText;

    TextView timeText;

    Button unreadBadge;

    RelativeLayout itemLayout;
    
    RelativeLayout menuLayout;

    ImageView cover;

    TextView titleText;

    TextView subText;

    TextView dateText;
    
    Button actionButton;
}
