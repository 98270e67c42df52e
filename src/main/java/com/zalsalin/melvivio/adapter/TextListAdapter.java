/*
 * Shows each element of a list as one item_text_title row. The text view is cached in a
 * TextViewHolder stored in the row's tag.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalin.melvivio.R;

import java.util.ArrayList;

public final class TextListAdapter extends BaseAdapter{
	/**
	 * Keeps the caller's list itself, not a copy. Changes made to it by the caller show up after
	 * the next notify.
	 */
	public TextListAdapter(ArrayList texts, Context p_activity) {
		items = texts;
		this.inflater = LayoutInflater.from(p_activity);
	}

	/** 数据项 */
	private ArrayList items;
	/** 布局生成器 */
	private LayoutInflater inflater;
	@Override
	public int getCount() {
		// The list must be non-null.
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		// getItem and getItemId do not expose the data; use the caller's list instead.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder viewHolder = null;
		
		if(convertView == null) {
			viewHolder = new TextViewHolder(this);
			convertView = inflater.inflate(R.layout.item_text_title, null);
			
			viewHolder.textView = (TextView) convertView.findViewById(R.id.it_title);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder =(TextViewHolder) convertView.getTag();
		}
		
		// Every element must be a CharSequence, or this cast throws ClassCastException.
		CharSequence text = (CharSequence) items.get(position);
		viewHolder.textView.setText(text);
		return convertView;
	}
}
