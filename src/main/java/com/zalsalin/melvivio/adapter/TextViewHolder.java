/*
 * Caches the title TextView of one text row.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.TextView;

public final class TextViewHolder {
	public TextView textView;
	
	final TextListAdapter adapter;

	public TextViewHolder(TextListAdapter p_adapter) {
		adapter = p_adapter;
	}
}
