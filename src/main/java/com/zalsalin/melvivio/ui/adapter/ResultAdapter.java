package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CategoryItem;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.DrawableCallback;

import java.util.ArrayList;

/**
 * Rows of the search screens. Mode 1: a category with its icon, its name and its children's
 * names; mode 2: one plain line (a history keyword or a matching category).
 */
public class ResultAdapter extends BaseAdapter {
	private final Context context;
	private final AsyncImageLoader2 imageLoader;
	private ArrayList items = new ArrayList();
	private int mode = 1;

	public ResultAdapter(Context context) {
		this.context = context;
		this.imageLoader = new AsyncImageLoader2(context);
	}

	public void setData(ArrayList items, int mode) {
		this.items = items != null ? items : new ArrayList();
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_search_category, null);
		}
		CategoryItem item = (CategoryItem) items.get(position);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.category_icon);
		TextView name = (TextView) convertView.findViewById(R.id.category_name);
		TextView children = (TextView) convertView.findViewById(R.id.category_children);
		if (mode == 1) {
			name.setText(item.getName());
			children.setText(item.getChildNames());
			children.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
			icon.setImageDrawable(null);
			final String url = item.getSmallImage();
			icon.setTag(url);
			if (url != null && url.length() > 0) {
				Drawable cached = imageLoader.loadDrawable(url, new DrawableCallback() {
					public void onDrawableLoaded(Drawable drawable) {
						if (drawable != null && url.equals(icon.getTag())) {
							icon.setImageDrawable(drawable);
						}
					}
				});
				if (cached != null) {
					icon.setImageDrawable(cached);
				}
			}
		} else {
			name.setText(item.getDisplayText());
			children.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
