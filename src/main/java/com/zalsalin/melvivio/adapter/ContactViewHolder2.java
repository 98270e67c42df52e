/*
 * Caches one contact row's avatar, name, info text, container and divider so that recycled rows
 * skip lookups.
 */
package com.zalsalin.melvivio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ContactViewHolder2 {
	public ImageView avatar;
	public TextView nameText;
	public TextView infoText;
	public RelativeLayout container;
	public View divider;
}
