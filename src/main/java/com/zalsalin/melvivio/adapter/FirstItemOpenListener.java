/*
 * Opens the detail web page for the item in a grid row's first cell. It passes the item's link,
 * title, numeric id, page type, page count, image URL and timestamp id. Only page types 2 and 4
 * start the page; a tap on any other type does nothing.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.CollectionPageActivity_A;
import com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity;
import com.zalsalin.melvivio.data.ItemInfo;

final class FirstItemOpenListener implements View.OnClickListener {
	final CollectionGridAdapter outer;
	private final ItemInfo item;
	private final String imageUrl;
	private final long avdInfoId;

	FirstItemOpenListener(CollectionGridAdapter outer, ItemInfo item, String imageUrl, long avdInfoId) {
		this.outer = outer;
		this.item = item;
		this.imageUrl = imageUrl;
		this.avdInfoId = avdInfoId;
	} 

	@Override
	public final void onClick(View v) {

		// Both branches build the same intent; only the type extra differs, carrying 2 or 4.
		if (item.getPageNo() == 2) {
			Intent intent = new Intent();
			intent.setClass(outer.context, WebviewInfoRelatedActivity.class);
			intent.putExtra("url", item.getExtra());
			intent.putExtra("title", item.getTitle());
			// item.name must parse as a long, or the tap throws NumberFormatException.
			intent.putExtra("commodityid", Long.parseLong(item.name));
			intent.putExtra("isLookType", true);
			intent.putExtra("type", item.getPageNo());
			intent.putExtra("infoType", item.getPageCount());
			intent.putExtra("image", imageUrl);
			// The launch casts context to CollectionPageActivity_A and uses request code 1001, so
			// the adapter must live in that activity.
			intent.putExtra("avdinfoid", avdInfoId);
			((CollectionPageActivity_A) outer.context).startActivityForResult(intent, 1001);
		} else if (item.getPageNo() == 4) {
			
			Intent intent = new Intent();
			intent.setClass(outer.context, WebviewInfoRelatedActivity.class);
			intent.putExtra("url", item.getExtra());
			intent.putExtra("title", item.getTitle());
			intent.putExtra("commodityid", Long.parseLong(item.name));
			intent.putExtra("isLookType", true);
			intent.putExtra("type", item.getPageNo());
			intent.putExtra("infoType", item.getPageCount());
			intent.putExtra("image", imageUrl);
			intent.putExtra("avdinfoid", avdInfoId);
			((CollectionPageActivity_A) outer.context).startActivityForResult(intent, 1001);
		}

	}
}
