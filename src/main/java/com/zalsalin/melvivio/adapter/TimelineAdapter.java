/*
 * Shows timeline notices as square thumbnails with a text label. getView binds each Notice, starts
 * a cached image load whose callback draws only into a view still tagged with that notice's link
 * URL, and attaches a click listener that opens the related page. setData replaces the content by
 * copying into the adapter's own list, and the click and image callbacks read the adapter's
 * context.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.Notice;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.FileCacheImageLoader;

import java.util.ArrayList;

public final class TimelineAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;
	private ArrayList items;
	private String category;

	private FileCacheImageLoader imageLoader;

	public TimelineAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
		imageLoader = new FileCacheImageLoader(context);
	}

	/**
	 * Returns null on an empty list; with items present, an out-of-range position throws from
	 * ArrayList.get.
	 */
	private Notice getItemAt(int position) {
		if (items != null && items.size() > 0) {
			return (Notice) items.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Copies the entries, so later changes to data do not show here, and a null data throws from
	 * addAll; notifyDataSetChanged is not called.
	 */
	public final void setData(ArrayList data, String category) {
		this.category = category;
		items.clear();
		items.addAll(data);
	}

	@Override
	public final int getCount() {
		if (items != null && items.size() > 0) {
			return items.size();
		}
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		TimelineViewHolder holder;
		if (convertView == null) {
			holder = new TimelineViewHolder(this);
			convertView = inflater.inflate(R.layout.waterfall_item, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.timeline_container);
			holder.marker = (ImageView) convertView.findViewById(R.id.timeline_marker);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.timeline_thumb);
			holder.label = (TextView) convertView.findViewById(R.id.timeline_label);
			convertView.setTag(holder);
		} else {
			holder = (TimelineViewHolder) convertView.getTag();
		}

		Notice feed = getItemAt(position);
		holder.label.setText(feed.getSubtitle());

		// Positions 0 and 1 show the marker and every other row hides it, which also resets
		// recycled rows.
		if (position == 0 || position == 1) {
			holder.marker.setVisibility(View.VISIBLE);
		} else {
			holder.marker.setVisibility(View.GONE);
		}

		// Two columns share the screen width minus 30 dp: if screenWidth is 1080 and dipToPx
		// returns 90, each thumbnail is (1080 - 90) / 2 = 495 px, used for both width and height.
		int thumbnailWidth = (AppUtil.screenWidth - AppUtil.dipToPx(context, 30.0F)) / 2;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.thumbnail.getLayoutParams();
		params.width = thumbnailWidth;
		params.height = thumbnailWidth;
		holder.thumbnail.setLayoutParams(params);
		// The tag must be set before the load starts so the callback can compare against it.
		holder.thumbnail.setTag(feed.getLinkUrl());
		final String tag = feed.getLinkUrl();
		final ImageView view = holder.thumbnail;
		imageLoader.load(tag, new ThumbnailCallback(this, view, tag));
		view.setBackgroundResource(R.color.white);
		holder.thumbnail.invalidate();

		// A new listener on each bind ties the click to the notice now shown.
		holder.container.setOnClickListener(new InfoClickListener(this, feed));

		return convertView;
	}

}
