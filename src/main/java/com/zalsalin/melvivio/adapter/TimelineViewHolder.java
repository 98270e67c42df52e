/*
 * Caches one timeline cell's container, marker, thumbnail and label, which TimelineAdapter.getView
 * fills in.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TimelineViewHolder {
	LinearLayout container;
	ImageView marker;
	ImageView thumbnail;
	TextView label;

	final TimelineAdapter owner;

	TimelineViewHolder(TimelineAdapter owner) {
		this.owner = owner;
	}
}
