/*
 * Opens WebviewInfoRelatedActivity for the right commodity of a grid row, carrying the same extras
 * as the left-cell listener. The tap is ignored unless getPageCount() is 2 or 4.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.CommodityListActivity;
import com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity;
import com.zalsalin.melvivio.data.ItemInfo;

final class CommodityRightClickListener implements View.OnClickListener {
	final CommodityGridAdapter adapter;
	private final ItemInfo commodity;
	private final String imageUrl;

	CommodityRightClickListener(CommodityGridAdapter p_adapter, ItemInfo p_commodity, String p_imageUrl) {
		adapter = p_adapter;
		commodity = p_commodity;
		imageUrl = p_imageUrl;
	}

	@Override
	public void onClick(View v) {
		// For page counts 2 and 4, the page is started for a result with code 1001 through the
		// context. That context is cast to CommodityListActivity, so it must be one.
		if (commodity.getPageCount() == 2 || commodity.getPageCount() == 4) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, WebviewInfoRelatedActivity.class);
			intent.putExtra("url", commodity.getExtra());
			intent.putExtra("title", commodity.getTitle());
			intent.putExtra("commodityid",
					Long.parseLong(commodity.name));
			intent.putExtra("isLookType", true);
			intent.putExtra("type", commodity.getPageNo());
			intent.putExtra("infoType", commodity.getPageCount());
			intent.putExtra("image", imageUrl);
			// The item's timestamp is passed as avdinfoid; in the grid a positive timestamp also
			// selects the image file name.
			intent.putExtra("avdinfoid", commodity.getTimestamp());
			((CommodityListActivity) adapter.context).startActivityForResult(intent,
					1001);
		}
	}
}
