/*
 * Opens a detail web page when an ad carousel slide is clicked. It keeps the slide's FileEntry and
 * the type, infoType, url and image values the pager adapter read from that entry, and starts the
 * activity through the adapter's activity context. For types 2 and 4, infoType 1 opens
 * WebviewExternalInfoRelatedActivity and infoType 2 opens WebviewInfoRelatedActivity; type 1 and
 * every other combination start nothing. The extras carry the url, the entry's path as title and
 * its creation time as commodityid.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.model.FileEntry;

final class ChoicenessItemClickListener implements View.OnClickListener {
	private final FileEntry item;
	private final int infoType;
	private final String image;
	private final String url;
	final ChoicenessPagerAdapter adapter;
	private final int type;

	ChoicenessItemClickListener(ChoicenessPagerAdapter adapter, int type,
			int infoType, String url, FileEntry item, String image) {
		this.adapter = adapter;
		this.type = type;
		this.infoType = infoType;
		this.url = url;
		this.item = item;
		this.image = image;
	}

	public void onClick(View v) {
		if (type != 1) {
			if (type == 2) {
				if (infoType == 1) {
					Intent intent = new Intent();
					intent.setClass(adapter.activity.context,
							WebviewExternalInfoRelatedActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", item.getPath());
					intent.putExtra("commodityid", item.getCreatedAt());
					// The external page gets a playable flag taken from the entry's selected
					// state.
					intent.putExtra("isPlayable", item.isSelected());
					intent.putExtra("type", type);
					intent.putExtra("infoType", infoType);
					// The external page receives the image string passed in, which the adapter
					// takes from the entry's md5.
					intent.putExtra("image", image);
					adapter.activity.context.startActivity(intent);
				} else if (infoType == 2) {
					Intent intent = new Intent();
					intent.setClass(adapter.activity.context,
							WebviewInfoRelatedActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", item.getPath());
					intent.putExtra("commodityid", item.getCreatedAt());
					intent.putExtra("isLookType", true);
					intent.putExtra("type", type);
					intent.putExtra("infoType", infoType);
					// The internal page gets a file name built by concatenation instead: name "a"
					// and size 12 give "a12.jpg".
					intent.putExtra("image", item.getName() + item.getSize()
							+ ".jpg");
					adapter.activity.context.startActivity(intent);
				}
			} else if (type == 4) {
				if (infoType == 1) {
					Intent intent = new Intent();
					intent.setClass(adapter.activity.context,
							WebviewExternalInfoRelatedActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", item.getPath());
					intent.putExtra("commodityid", item.getCreatedAt());
					intent.putExtra("isPlayable", item.isSelected());
					intent.putExtra("type", type);
					intent.putExtra("infoType", infoType);
					intent.putExtra("image", image);
					adapter.activity.context.startActivity(intent);
				} else if (infoType == 2) {
					Intent intent = new Intent();
					intent.setClass(adapter.activity.context,
							WebviewInfoRelatedActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", item.getPath());
					intent.putExtra("commodityid", item.getCreatedAt());
					intent.putExtra("isLookType", true);
					intent.putExtra("type", type);
					intent.putExtra("infoType", infoType);
					intent.putExtra("image", item.getName() + item.getSize()
							+ ".jpg");
					// Only the type 4 internal branch also adds avdinfoid, taken from the entry's
					// size.
					intent.putExtra("avdinfoid", item.getSize());
					adapter.activity.context.startActivity(intent);
				}

			}
		}
	}
}
