/*
 * Opens WebviewInfoRelatedActivity for the left commodity of a grid row. The item's extra is
 * passed as the URL, along with its title, ids, page values and the cell's image URL. Taps on
 * items whose getPageCount() is neither 2 nor 4 do nothing.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.CommodityListActivity;
import com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity;
import com.zalsalin.melvivio.data.ItemInfo;

final class CommodityLeftClickListener implements View.OnClickListener {
	final CommodityGridAdapter adapter;
	private final ItemInfo commodity;
	private final String imageUrl;

	CommodityLeftClickListener(CommodityGridAdapter p_adapter, ItemInfo p_commodity, String p_imageUrl) {
		adapter = p_adapter;
		commodity = p_commodity;
		imageUrl = p_imageUrl;
	}

	@Override
	public void onClick(View v) {
		// Only page counts 2 and 4 open the detail page. The adapter's context must be a
		// CommodityListActivity, since the result request with code 1001 goes through it.
		if (commodity.getPageCount() == 2 || commodity.getPageCount() == 4) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, WebviewInfoRelatedActivity.class);
			intent.putExtra("url", commodity.getExtra());
			intent.putExtra("title", commodity.getTitle());
			// name must be a decimal number that fits in a long, or Long.parseLong throws
			// NumberFormatException.
			intent.putExtra("commodityid",
					Long.parseLong(commodity.name));
			intent.putExtra("isLookType", true);
			intent.putExtra("type", commodity.getPageNo());
			intent.putExtra("infoType", commodity.getPageCount());
			intent.putExtra("image", imageUrl);
			intent.putExtra("avdinfoid", commodity.getTimestamp());
			((CommodityListActivity) adapter.context).startActivityForResult(intent,
					1001);
		}
	}
}
