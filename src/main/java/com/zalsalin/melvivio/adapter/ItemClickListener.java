/*
 * Handles a click on a commodity item. A catalog with an id above 3 opens a commodity list
 * filtered by the catalog's name as find time. Any other catalog opens the related-info web page
 * for the item when its settings type is 2 or 4, expecting a result back.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.CommodityListActivity;
import com.zalsalin.melvivio.Activity.UserPageActivityA;
import com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity;
import com.zalsalin.melvivio.data.Catalog;
import com.zalsalin.melvivio.data.SettingsData;
import com.zalsalin.melvivio.data.TextPair;
import com.zalsalin.melvivio.util.ApiUrls;

final class ItemClickListener implements View.OnClickListener {
	private final Catalog catalog;

	private final SettingsData settings;
	private final String commodityId;

	private final String image;

	private final long avdInfoId;

	final CommodityAdapter3 owner;

	ItemClickListener(CommodityAdapter3 owner, Catalog catalog, SettingsData settings, String commodityId, String image,
			long avdInfoId) {
		this.owner = owner;
		this.catalog = catalog;
		this.settings = settings;
		this.commodityId = commodityId;
		this.image = image;
		this.avdInfoId = avdInfoId;
	}

	@Override
	public final void onClick(View view) {

		if (catalog.id > 3) {
			Intent intent = new Intent(owner.context, CommodityListActivity.class);
			String title;
			// A description without a dash is used as the title as-is; otherwise splitDate splits
			// it, and the title is its second part, then its first, then the character for day.
			if (catalog.description.indexOf("-") == -1) {
				title = catalog.description;
			} else {
				TextPair pair = CommodityAdapter3.splitDate(catalog.description);
				title = String.valueOf(pair.second) + pair.first + "日";
			}
			intent.putExtra("actionUrl", ApiUrls.commodityListUrl + "?findtime=" + catalog.name + "&uid="
					+ owner.userId);
			intent.putExtra("title", title);
			intent.putExtra("pageId", 5);
			owner.context.startActivity(intent);

		} else {
			// Settings types other than 2 or 4 make the click do nothing.
			if (settings.getType() == 2 || settings.getType() == 4) {
				Intent intent = new Intent();
				intent.setClass(owner.context, WebviewInfoRelatedActivity.class);
				intent.putExtra("url", settings.getKey());
				intent.putExtra("title", settings.getValue());
				// commodityId must be a decimal long, or parseLong throws NumberFormatException.
				intent.putExtra("commodityid", Long.parseLong(commodityId));
				intent.putExtra("isLookType", true);
				intent.putExtra("type", settings.getType());
				intent.putExtra("infoType", settings.getLevel());
				intent.putExtra("image", image);
				// The owner's context must be a UserPageActivityA, or the cast below throws; the
				// result comes back with request code 1001.
				intent.putExtra("avdinfoid", avdInfoId);
				((UserPageActivityA) owner.context).startActivityForResult(intent, 1001);
			}
		}
	}
}
