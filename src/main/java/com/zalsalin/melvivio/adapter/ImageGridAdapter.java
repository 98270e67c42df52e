/*
 * Binds SearchParams items into grid cells, each with an image and a title. getView reuses a cell
 * through an ImageGridViewHolder stored as its tag. It asks the DrawableCache for the image keyed
 * by the item's code and shows a placeholder until an ImageGridCallback delivers the drawable.
 * Title backgrounds alternate by position.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.SearchParams;
import com.zalsalin.melvivio.util.DrawableCache;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {

	private int columnCount = 1 ;
	private LayoutInflater inflater;
	private DrawableCache imageCache;
	private Context context;
	/**
	 * Starts as null, so setItems must run before the grid calls getCount or getView.
	 */
	private ArrayList items;
	
	public ImageGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
        imageCache = new DrawableCache(context);
	}
	 
	/**
	 * Stores the caller's list reference directly, so later changes to that list are seen by
	 * getCount and getView.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (SearchParams) items.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		if (convertView == null) {
			holder = new ImageGridViewHolder(this);
			convertView = inflater.inflate(R.layout.image_grid_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.grid_image);
			holder.title = (TextView) convertView.findViewById(R.id.grid_title);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.grid_image_container);
			
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		SearchParams usItem = (SearchParams) items.get(position);
		
		// The code is stored as the ImageView tag so that ImageGridCallback can tell whether this
		// cell still wants the image when it arrives.
		holder.image.setTag(usItem.getCode());
		
		String imgUrl = usItem.getCode();
		// When this returns a drawable, it is shown at once. On null, the placeholder is set and
		// the callback is left to supply the image later.
		Drawable drawable =  imageCache.loadDrawable(imgUrl,
				new ImageGridCallback(this, holder.image,
						imgUrl));
		if (drawable != null) {
			holder.image.setBackgroundDrawable(drawable);
		} else {
			holder.image.setBackgroundResource(R.drawable.trade_cmd_bg1);
		}
		
		holder.title.setText(usItem.getSort());
		
		// Even positions get title_bg1 and odd ones title_bg2; for example, position 3 gives
		// title_bg2.
		if ( position % 2 == 0 ) {
			holder.title.setBackgroundResource(R.drawable.title_bg1);
		}
		else {
			holder.title.setBackgroundResource(R.drawable.title_bg2);
		}

		return convertView;
	}

}
