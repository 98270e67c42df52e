package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

/** A product of a flip page of RecommendPageActivity (first, second or third cell): opens its product page. */
final class RecommendItemClickListener implements View.OnClickListener {
	final RecommendPageActivity activity;
	final String url;
	final int page;
	final long cid;

	RecommendItemClickListener(RecommendPageActivity activity, String url, int page, long cid) {
		this.activity = activity;
		this.url = url;
		this.page = page;
		this.cid = cid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProductPageActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("cid", cid);
		activity.startActivity(intent);
	}
}
