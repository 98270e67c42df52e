/*
 * Opens the detail web page for the item in a grid row's third cell, but only for page type 2. It
 * logs the title first, and a tap on any other type does nothing.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.CollectionPageActivity_A;
import com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.util.Logger;

final class ThirdItemOpenListener implements View.OnClickListener {
	final CollectionGridAdapter outer;
	private final ItemInfo item;
	private final String imageUrl;
	private final long avdInfoId;

	ThirdItemOpenListener(CollectionGridAdapter outer, ItemInfo item, String imageUrl, long avdInfoId) {
		this.outer = outer;
		this.item = item;
		this.imageUrl = imageUrl;
		this.avdInfoId = avdInfoId;
	} 

	@Override
	public final void onClick(View v) {

		if (item.getPageNo() == 2) {
			Intent intent = new Intent();
			intent.setClass(outer.context, WebviewInfoRelatedActivity.class);
			intent.putExtra("url", item.getExtra());
			Logger.log("coll", "proname =" + item.getTitle());
			intent.putExtra("title", item.getTitle());
			// item.name must parse as a long, or the tap throws NumberFormatException.
			intent.putExtra("commodityid", Long.parseLong(item.name));
			intent.putExtra("isLookType", true);
			intent.putExtra("type", item.getPageNo());
			intent.putExtra("infoType", item.getPageCount());
			// imageUrl is the URL chosen in getView, which uses the timestamp when it is positive.
			intent.putExtra("image", imageUrl);
			// The launch casts context to CollectionPageActivity_A and uses request code 1001, so
			// the adapter must live in that activity.
			intent.putExtra("avdinfoid", avdInfoId);
			((CollectionPageActivity_A) outer.context).startActivityForResult(intent, 1001);
		}

	}
}
