/*
 * Holds the commodity view of one RecommendAdapter row and is kept as the row's tag, so a recycled
 * row needs no new findViewById.
 */
package com.zalsalin.melvivio.adapter;

import com.zalsalin.melvivio.view.ICNCommodityView;

public final class CommodityViewHolder2 {
	final RecommendAdapter adapter;
	public ICNCommodityView commodityView;
	
	public CommodityViewHolder2(RecommendAdapter adapter) {
		this.adapter  = adapter;
	}
	
}
