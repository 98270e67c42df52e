/*
 * Holds the left and right commodity cells of one grid row, found once when the row is inflated.
 */
package com.zalsalin.melvivio.adapter;

import com.zalsalin.melvivio.view.ICNCommodityView;

public final class CommodityViewHolder {
	public ICNCommodityView leftView;
	public ICNCommodityView rightView;
	
	final CommodityGridAdapter adapter;

	public CommodityViewHolder(CommodityGridAdapter p_adapter) {
		adapter = p_adapter;
	}

}
