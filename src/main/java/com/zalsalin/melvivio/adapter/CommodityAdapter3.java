package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.Catalog;
import com.zalsalin.melvivio.data.SettingsData;
import com.zalsalin.melvivio.data.TextPair;
import com.zalsalin.melvivio.util.FileCacheImageLoader;
import com.zalsalin.melvivio.view.ICNCommodityView;

import java.util.ArrayList;

/**
 * The user page's list: one row per Catalog (a day of the user's products), its date, its title,
 * a button to that day's full list and up to three cells. A catalog's cells are its parallel lists
 * books (SettingsData: key = page url, value = title, extra = image, type, level), chapters (the
 * commodity ids) and tags (the avdinfo ids, Long).
 */
public final class CommodityAdapter3 extends BaseAdapter {
	Context context;
	int userId;
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private FileCacheImageLoader imageLoader;

	public CommodityAdapter3(Context context, int userId) {
		this.context = context;
		this.userId = userId;
		inflater = LayoutInflater.from(context);
		imageLoader = new FileCacheImageLoader(context);
	}

	/** "月-日" gives first = month, second = day. */
	static TextPair splitDate(String text) {
		TextPair pair = new TextPair();
		String[] parts = text.split("-");
		pair.first = parts[0];
		pair.second = parts.length > 1 ? parts[1] : "";
		return pair;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		CommodityViewHolder3 holder;
		if (view == null) {
			view = inflater.inflate(R.layout.listitem_userproducts, null);
			holder = new CommodityViewHolder3(this);
			holder.layout = (RelativeLayout) view.findViewById(R.id.userproduct_row);
			holder.dateText = (TextView) view.findViewById(R.id.userproduct_date);
			holder.titleText = (TextView) view.findViewById(R.id.userproduct_title);
			holder.button = (Button) view.findViewById(R.id.userproduct_more);
			ViewGroup cells = (ViewGroup) view.findViewById(R.id.userproduct_cells);
			holder.leftItem = new ICNCommodityView(context, 140, 140, 1);
			holder.middleItem = new ICNCommodityView(context, 140, 140, 1);
			holder.rightItem = new ICNCommodityView(context, 140, 140, 1);
			cells.addView(holder.leftItem);
			cells.addView(holder.middleItem);
			cells.addView(holder.rightItem);
			view.setTag(holder);
		} else {
			holder = (CommodityViewHolder3) view.getTag();
		}
		Catalog catalog = (Catalog) items.get(position);
		if (catalog.description.indexOf("-") == -1) {
			holder.dateText.setText(catalog.description);
		} else {
			TextPair pair = splitDate(catalog.description);
			holder.dateText.setText(pair.second + "/" + pair.first);
		}
		holder.titleText.setText(catalog.name);
		if (catalog.id > 3) {
			holder.button.setVisibility(View.VISIBLE);
			holder.button.setOnClickListener(new ItemClickListener(this, catalog, null, null, null, 0));
		} else {
			holder.button.setVisibility(View.GONE);
		}
		ICNCommodityView[] cells = { holder.leftItem, holder.middleItem, holder.rightItem };
		for (int i = 0; i < cells.length; i++) {
			if (i >= catalog.books.size()) {
				cells[i].setVisibility(View.INVISIBLE);
				cells[i].setOnClickListener(null);
				continue;
			}
			SettingsData settings = (SettingsData) catalog.books.get(i);
			String image = settings.getExtra();
			cells[i].setVisibility(View.VISIBLE);
			cells[i].setTag(R.id.tag_first, image);
			cells[i].setOnClickListener(new ItemClickListener(this, catalog, settings,
					(String) catalog.chapters.get(i), image, ((Long) catalog.tags.get(i)).longValue()));
			imageLoader.load(image, new CommodityImageCallback3(this, cells[i], image, false));
		}
		return view;
	}
}
