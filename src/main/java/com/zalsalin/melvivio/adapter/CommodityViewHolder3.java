/*
 * Caches the views of a row that shows three commodity items plus date, title and button; the
 * three item views start null until assigned.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.view.ICNCommodityView;

public final class CommodityViewHolder3 {
	public RelativeLayout layout;
	public ICNCommodityView leftItem;
	public ICNCommodityView middleItem;
	public ICNCommodityView rightItem;
	public TextView dateText;
	public TextView titleText;
	public Button button;

	final CommodityAdapter3 owner;

	public CommodityViewHolder3(CommodityAdapter3 owner) {
		this.owner = owner;
		leftItem = null;
		middleItem = null;
		rightItem = null;
	}
}
