package com.zalsalin.melvivio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalin.melvivio.Activity.WebViewCompareActivity;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.AuctionItem;
import com.zalsalin.melvivio.util.AppConfig;

import java.util.ArrayList;

/**
 * The offers of a price comparison, cheapest first; the row of the product itself (the selected
 * one) is marked. A tap opens the offer's page.
 */
public class PriceAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList items;
	private final int selectedIndex;

	public PriceAdapter(Context context, ArrayList items, int selectedIndex) {
		this.context = context;
		this.items = items;
		this.selectedIndex = selectedIndex;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_compareprice, null);
		}
		final AuctionItem item = (AuctionItem) items.get(position);
		((TextView) convertView.findViewById(R.id.compare_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.compare_price)).setText("￥" + item.price);
		TextView seller = (TextView) convertView.findViewById(R.id.compare_seller);
		TextView own = (TextView) convertView.findViewById(R.id.compare_own);
		if (position == selectedIndex) {
			own.setVisibility(View.VISIBLE);
			seller.setText("");
			convertView.setBackgroundColor(0x22000000 | (AppConfig.themeColor & 0xFFFFFF));
		} else {
			own.setVisibility(View.GONE);
			seller.setText(item.userNickName + "  销量" + item.salesVolume);
			convertView.setBackgroundColor(0);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewCompareActivity.class);
				intent.putExtra("url", item.link);
				intent.putExtra("title", item.title);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
