package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.melvivio.model.ProductItem;

/** A product of the hot list: its product page ("url" the list's product page, "cid"). */
final class RankItemClickListener implements AdapterView.OnItemClickListener {
	final TopRankActivity activity;

	RankItemClickListener(TopRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ProductItem)) {
			return;
		}
		Intent intent = new Intent(activity, ProductPageActivity.class);
		intent.putExtra("url", activity.rankListInfo.productPage);
		intent.putExtra("cid", Long.parseLong(((ProductItem) item).cid));
		activity.startActivity(intent);
	}
}
