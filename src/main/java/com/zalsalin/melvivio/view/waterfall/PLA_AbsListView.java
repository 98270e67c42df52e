package com.zalsalin.melvivio.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Base of the waterfall lists: a ListView whose rows each hold one item per column, with a
 * scroll-state listener of its own.
 */
public class PLA_AbsListView extends ListView {

	private static final Object EMPTY_CELL = new Object();
	int columns = 2;
	private ScrollStateListener scrollStateListener;

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollStateListener != null) {
					scrollStateListener.onScrollStateChanged(PLA_AbsListView.this, scrollState);
				}
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	public void setOnScrollListener(ScrollStateListener listener) {
		scrollStateListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new ColumnRowAdapter(adapter));
	}

	/** Lays the items of the given adapter out in rows of {@link #columns}. */
	private final class ColumnRowAdapter extends BaseAdapter {
		final ListAdapter items;

		ColumnRowAdapter(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(new android.database.DataSetObserver() {
				public void onChanged() {
					notifyDataSetChanged();
				}

				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		public int getCount() {
			return (items.getCount() + columns - 1) / columns;
		}

		public Object getItem(int row) {
			return items.getItem(row * columns);
		}

		public long getItemId(int row) {
			return row;
		}

		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout rowView = (LinearLayout) convertView;
			if (rowView == null) {
				rowView = new LinearLayout(getContext());
				rowView.setOrientation(LinearLayout.HORIZONTAL);
			}
			for (int column = 0; column < columns; column++) {
				int position = row * columns + column;
				View old = column < rowView.getChildCount() ? rowView.getChildAt(column) : null;
				View cell;
				if (position < items.getCount()) {
					cell = items.getView(position, old == null || old.getTag() == EMPTY_CELL ? null : old, rowView);
				} else {
					cell = old != null && old.getTag() == EMPTY_CELL ? old : new View(getContext());
					cell.setTag(EMPTY_CELL);
				}
				if (cell != old) {
					if (old != null) {
						rowView.removeViewAt(column);
					}
					if (cell.getParent() != null) {
						((ViewGroup) cell.getParent()).removeView(cell);
					}
					rowView.addView(cell, column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				}
			}
			return rowView;
		}
	}
}
