package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalin.melvivio.Activity.ShopDetailsActivity;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.parser.CategoryInfo;

import java.util.ArrayList;

/**
 * The grid of a shop's categories, in the skin's colour (0 green, 1 blue, 2 red). A tap goes back
 * to the shop's page, which then shows that category (ShopDetailsActivity.onNewIntent).
 */
public class ShopCategoryAdapter extends BaseAdapter {
	private final Context context;
	private final String shopId;
	private ArrayList categories = new ArrayList();
	private int skin;

	public ShopCategoryAdapter(Context context, String shopId) {
		this.context = context;
		this.shopId = shopId;
	}

	public void setData(ArrayList categories) {
		this.categories = categories;
	}

	public void setSkin(int skin) {
		this.skin = skin;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.griditem_shop_category, null);
		}
		final CategoryInfo category = (CategoryInfo) categories.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.category_name);
		name.setText(category.getCategoryName());
		int color = skin == 1 ? R.color.skin_blue : skin == 2 ? R.color.skin_red : R.color.skin_green;
		name.setTextColor(context.getResources().getColor(color));
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(context, ShopDetailsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("shopId", shopId);
				intent.putExtra("categoryId", category.getCategoryId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
