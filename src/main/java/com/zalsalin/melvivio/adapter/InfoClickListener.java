/*
 * Opens the related-info web page for a timeline notice when it is clicked, passing the notice's
 * fields as extras.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity;
import com.zalsalin.melvivio.model.Notice;

final class InfoClickListener implements View.OnClickListener {
	private final Notice feed;

	final TimelineAdapter owner;

	InfoClickListener(TimelineAdapter owner, Notice feed) {
		this.owner = owner;
		this.feed = feed;
	}

	@Override
	public final void onClick(View view) {

		// Only notices whose count is 2 or 4 open the page; any other value makes the click do
		// nothing.
		if (feed.getCount() == 2 || feed.getCount() == 4) {
			Intent intent = new Intent();
			intent.setClass(owner.context, WebviewInfoRelatedActivity.class);
			// The extras map the notice to the page's keys: image URL as url, timestamp as
			// commodityid, total as infoType and link URL as image.
			intent.putExtra("url", feed.getImageUrl());
			intent.putExtra("title", feed.getTitle());
			intent.putExtra("commodityid", feed.getTimestamp());
			intent.putExtra("isLookType", true);
			intent.putExtra("type", feed.getCount());
			intent.putExtra("infoType", feed.getTotal());
			intent.putExtra("image", feed.getLinkUrl());
			owner.context.startActivity(intent);
		}
	}
}
