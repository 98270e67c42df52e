/*
 * Caches the image, title and container views of one grid cell and is stored as the cell's tag by
 * ImageGridAdapter.getView.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ImageGridViewHolder {
	final ImageGridAdapter adapter;
	public ImageView image;
	public TextView title;
	public LinearLayout container;

	public ImageGridViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

}
