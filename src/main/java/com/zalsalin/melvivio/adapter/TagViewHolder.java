/*
 * Holds the title and tag container of one group cell and is kept as the cell's tag by
 * TagFilterAdapter.getView, so recycled cells reuse them.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TagViewHolder {
	final TagFilterAdapter adapter;

	TextView title;
	LinearLayout tagContainer;
	
	public TagViewHolder(TagFilterAdapter adapter) {
		this.adapter = adapter;
	}

}
